/*
 * What the backend stand-in keeps for one user of the "me" pages: coin balance, profile fields,
 * treasure-box address, bank card, follows, published lives and the gifts received. Tests reach it
 * as fixtures through the static methods (the rows a real backend's database would already hold).
 */
package backend;

import backend.BackendState.User;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class MemberData {
    public int coin;
    String age = "";
    String signature = "";
    String emotion = "";
    String province = "";
    String city = "";
    /** 0 none, 1 under review, 2 approved, -1 rejected. */
    public int boxStatus;
    public String boxAddress = "";
    String cardCode = "";
    String cardName = "";
    String bank = "";
    final Set<User> following = new LinkedHashSet<>();
    final List<Replay> replays = new ArrayList<>();
    final List<Gift> giftsReceived = new ArrayList<>();

    public static MemberData of(BackendState state, String phone) {
        return state.user(phone).data;
    }

    public static void addUser(BackendState state, String phone, String nickname) {
        state.addUser(phone, null).nickname = nickname;
    }

    public static void follow(BackendState state, String fanPhone, String hostPhone) {
        state.user(fanPhone).data.following.add(state.user(hostPhone));
    }

    public static void publish(BackendState state, String phone, String liveId, String title, int watchCount) {
        state.user(phone).data.addReplay(liveId, title, watchCount, state.now() / 1000);
    }

    public static void gift(BackendState state, String fromPhone, String toPhone, String liveId, int coins) {
        state.user(toPhone).data.addGift(state.user(fromPhone), liveId, coins);
    }

    /** Keeps a live this user published; startTime is in seconds. */
    void addReplay(String liveId, String title, int watchCount, long startTime) {
        Replay replay = new Replay();
        replay.liveId = liveId;
        replay.title = title;
        replay.watchCount = watchCount;
        replay.startTime = startTime;
        replays.add(replay);
    }

    /** Keeps a gift this user received (liveId null when it was given off air). */
    void addGift(User from, String liveId, int coins) {
        Gift gift = new Gift();
        gift.from = from;
        gift.liveId = liveId;
        gift.coins = coins;
        giftsReceived.add(gift);
    }

    static class Replay {
        String liveId;
        String title;
        int watchCount;
        long startTime;
    }

    static class Gift {
        User from;
        String liveId;
        int coins;
    }
}

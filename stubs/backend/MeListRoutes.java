/*
 * The backend stand-in's list paths of the "me" pages: a member's follows and fans, the lives a
 * member has published, and the fans ranked by the coins of the gifts they gave a host (in one
 * live, or in all of them). Pages count from 1.
 */
package backend;

import static backend.BackendServer.signedIn;

import backend.BackendServer.Reply;
import backend.BackendServer.Request;
import backend.BackendState.User;
import backend.MemberData.Gift;
import backend.MemberData.Replay;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class MeListRoutes {

    static void register(BackendServer server) {
        final BackendState state = server.state();
        server.route("friends/followList", request -> signedIn(state, request, viewer -> follows(state, viewer, request, true)));
        server.route("friends/fansList", request -> signedIn(state, request, viewer -> follows(state, viewer, request, false)));
        server.route("live/have_publish", request -> signedIn(state, request, viewer -> published(state, request)));
        server.route("live/get_fans_fever_ranking", request -> signedIn(state, request, viewer -> ranking(state, request)));
    }

    /** The member uid names: only by member id as written out in digits, not by tencent uid. */
    private static User member(BackendState state, String uid) {
        User member = state.userById(uid);
        return member != null && String.valueOf(member.memberId).equals(uid) ? member : null;
    }

    private static Reply follows(BackendState state, User viewer, Request request, boolean following) {
        User member = member(state, request.param("uid"));
        if (member == null) {
            return Reply.fail("用户不存在");
        }
        List<JsonElement> rows = new ArrayList<>();
        for (User user : following ? member.data.following : state.users()) {
            if (!following && !user.data.following.contains(member)) {
                continue;
            }
            JsonObject row = new JsonObject();
            row.addProperty("member_id", String.valueOf(user.memberId));
            row.addProperty("nickname", user.nickname);
            row.addProperty("sex", user.sex);
            row.addProperty("user_face", user.face);
            row.addProperty("signature", user.data.signature);
            row.addProperty("isfollow", viewer.data.following.contains(user) ? 1 : 0);
            rows.add(row);
        }
        return page(rows, request);
    }

    private static Reply published(BackendState state, Request request) {
        User member = member(state, request.param("uid"));
        if (member == null) {
            return Reply.fail("用户不存在");
        }
        List<JsonElement> rows = new ArrayList<>();
        for (int i = member.data.replays.size() - 1; i >= 0; i--) {
            Replay replay = member.data.replays.get(i);
            JsonObject row = new JsonObject();
            row.addProperty("live_id", replay.liveId);
            row.addProperty("title", replay.title);
            row.addProperty("watch_count", replay.watchCount);
            row.addProperty("start_time", replay.startTime);
            rows.add(row);
        }
        return page(rows, request);
    }

    /** Type "1" ranks the gifts of the live live_id only; any other type ranks all of them. */
    private static Reply ranking(BackendState state, Request request) {
        User host = member(state, request.param("uid"));
        if (host == null) {
            return Reply.fail("用户不存在");
        }
        boolean oneLive = "1".equals(request.param("type"));
        String liveId = request.param("live_id");
        if (oneLive && (liveId == null || liveId.isEmpty())) {
            return Reply.fail("缺少直播id");
        }
        Map<User, Integer> fever = new LinkedHashMap<>();
        for (Gift gift : host.data.giftsReceived) {
            if (!oneLive || liveId.equals(gift.liveId)) {
                fever.merge(gift.from, gift.coins, Integer::sum);
            }
        }
        List<Map.Entry<User, Integer>> ranked = new ArrayList<>(fever.entrySet());
        ranked.sort((a, b) -> b.getValue() - a.getValue());
        List<JsonElement> rows = new ArrayList<>();
        for (Map.Entry<User, Integer> entry : ranked) {
            JsonObject row = new JsonObject();
            row.addProperty("member_id", String.valueOf(entry.getKey().memberId));
            row.addProperty("nickname", entry.getKey().nickname);
            row.addProperty("user_face", entry.getKey().face);
            row.addProperty("fever", entry.getValue());
            rows.add(row);
        }
        return page(rows, request);
    }

    private static Reply page(List<JsonElement> rows, Request request) {
        int page = request.number("page", -1);
        int size = request.number("pagesize", -1);
        if (page < 1 || size < 1) {
            return Reply.fail("分页参数不正确");
        }
        JsonArray list = new JsonArray();
        for (JsonElement row : BackendServer.page(rows, page, size)) {
            list.add(row);
        }
        return Reply.ok("", list);
    }
}

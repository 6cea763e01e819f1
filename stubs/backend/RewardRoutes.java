/*
 * The backend stand-in's gift, paid-room and red-packet paths (WalletService getVirtualGoodsList,
 * createReward, sendRedBag, receiveRedBag, getRedBagReceivers; LiveService payLive). A gift costs its price times the
 * number in coins: the sender pays, the receiver gets as many tickets and keeps the gift (with
 * the live it was given in, if the receiver is on air) in MemberData.giftsReceived. Entering a
 * paid room (type "3") costs its price in coins, which its host gets as tickets. A red packet is paid for in
 * coins when it is sent in a room on air and split there: type "1" into equal shares (the first
 * ones take the remainder), type "2" into random shares of at least one coin each. Each user takes
 * one share, in turn, until none are left.
 */
package backend;

import static backend.BackendServer.signedIn;

import backend.BackendServer.Reply;
import backend.BackendServer.Request;
import backend.BackendState.User;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeSet;

final class RewardRoutes {
    /** The gift catalogue: id, name, price in coins. */
    private static final String[][] GOODS = {
            {"1", "鲜花", "1"}, {"2", "掌声", "2"}, {"3", "蛋糕", "10"}, {"4", "跑车", "100"}};
    private static final Map<String, RedBag> RED_BAGS = new HashMap<>();
    private static final Random RANDOM = new SecureRandom();
    private static int nextBonusId;

    private static final class RedBag {
        int total;
        List<Integer> shares = new ArrayList<>();
        /** Receiver to the share taken, in the order taken. */
        Map<User, Integer> taken = new LinkedHashMap<>();
    }

    static void reset() {
        RED_BAGS.clear();
        nextBonusId = 1;
    }

    static void register(BackendServer server) {
        final BackendState state = server.state();
        server.route("reward/get_vgoods_list", request -> goods());
        server.route("reward/create", request -> signedIn(state, request, user -> reward(state, user, request)));
        server.route("reward/pay_live", request -> signedIn(state, request, user -> payLive(user, request)));
        server.route("Redbagredis/send_red_new", request -> signedIn(state, request, user -> sendRedBag(user, request)));
        server.route("Redbagredis/get_red_new", request -> signedIn(state, request, user -> receiveRedBag(user, request)));
        server.route("Redbagredis/get_red_list_new", request -> signedIn(state, request, user -> receivers(request)));
    }

    private static Reply goods() {
        JsonArray rows = new JsonArray();
        for (String[] goods : GOODS) {
            JsonObject row = new JsonObject();
            row.addProperty("id", goods[0]);
            row.addProperty("name", goods[1]);
            row.addProperty("price", Integer.parseInt(goods[2]));
            rows.add(row);
        }
        return Reply.ok("", rows);
    }

    /** The body is the app's RewardReq; object_id names the receiver. */
    private static Reply reward(BackendState state, User user, Request request) {
        JsonObject body;
        try {
            body = new JsonParser().parse(request.body()).getAsJsonObject();
        } catch (RuntimeException e) {
            return Reply.fail("参数不完整");
        }
        String[] goods = null;
        for (String[] each : GOODS) {
            if (body.has("vgoods_id") && each[0].equals(body.get("vgoods_id").getAsString())) {
                goods = each;
            }
        }
        if (goods == null) {
            return Reply.fail("礼物不存在");
        }
        int num = body.has("num") ? body.get("num").getAsInt() : 0;
        if (num < 1) {
            return Reply.fail("礼物数量不正确");
        }
        User receiver = state.userById(body.has("object_id") ? body.get("object_id").getAsString() : null);
        if (receiver == null) {
            return Reply.fail("用户不存在");
        }
        if (receiver == user) {
            return Reply.fail("不能给自己送礼物");
        }
        int cost = Integer.parseInt(goods[2]) * num;
        if (user.data.coin < cost) {
            return Reply.fail("余额不足");
        }
        user.data.coin -= cost;
        user.giveCoin += cost;
        receiver.ticket += cost;
        receiver.data.addGift(user, LiveRoutes.onAirOf(receiver), cost);
        JsonObject data = new JsonObject();
        data.addProperty("balance_coin", String.valueOf(user.data.coin));
        return Reply.ok("赠送成功", data);
    }

    /** The body is the app's PayLiveEntity; the signed-in viewer pays the room's price. */
    private static Reply payLive(User user, Request request) {
        LiveRoutes.Room room;
        try {
            JsonObject body = new JsonParser().parse(request.body()).getAsJsonObject();
            room = LiveRoutes.onAir(body.has("live_id") ? body.get("live_id").getAsString() : null);
        } catch (RuntimeException e) {
            return Reply.fail("参数不完整");
        }
        if (room == null) {
            return Reply.fail("直播已结束");
        }
        if (!"3".equals(room.type)) {
            return Reply.fail("该直播间不需要付费");
        }
        if (user.data.coin < room.price) {
            return Reply.fail("余额不足");
        }
        user.data.coin -= room.price;
        room.host.ticket += room.price;
        return Reply.ok("支付成功", null);
    }

    private static Reply sendRedBag(User user, Request request) {
        if (LiveRoutes.onAir(request.param("live_id")) == null) {
            return Reply.fail("直播已结束");
        }
        int total = request.number("total", 0);
        int num = request.number("num", 0);
        String type = request.param("type");
        if (total < 1) {
            return Reply.fail("红包金额不正确");
        }
        if (num < 1 || num > 100) {
            return Reply.fail("红包个数应在1到100之间");
        }
        if (total < num) {
            return Reply.fail("每个红包至少1币");
        }
        if (!"1".equals(type) && !"2".equals(type)) {
            return Reply.fail("红包类型不正确");
        }
        if (user.data.coin < total) {
            return Reply.fail("余额不足");
        }
        user.data.coin -= total;
        RedBag bag = new RedBag();
        bag.total = total;
        if ("1".equals(type)) {
            for (int i = 0; i < num; i++) {
                bag.shares.add(total / num + (i < total % num ? 1 : 0));
            }
        } else {
            // num - 1 distinct cut points in 1..total-1 give num shares of at least one coin.
            TreeSet<Integer> cuts = new TreeSet<>();
            while (cuts.size() < num - 1) {
                cuts.add(1 + RANDOM.nextInt(total - 1));
            }
            int last = 0;
            for (int cut : cuts) {
                bag.shares.add(cut - last);
                last = cut;
            }
            bag.shares.add(total - last);
        }
        String id = String.valueOf(nextBonusId++);
        RED_BAGS.put(id, bag);
        JsonObject data = new JsonObject();
        data.addProperty("bonus_id", id);
        data.addProperty("coin", total);
        return Reply.ok("红包已发出", data);
    }

    private static Reply receiveRedBag(User user, Request request) {
        RedBag bag = RED_BAGS.get(request.param("bonus_id"));
        if (bag == null) {
            return Reply.fail("红包不存在");
        }
        if (bag.taken.containsKey(user)) {
            return Reply.fail("你已经领过这个红包了");
        }
        if (bag.taken.size() == bag.shares.size()) {
            return Reply.fail("手慢了，红包派完了");
        }
        int coin = bag.shares.get(bag.taken.size());
        bag.taken.put(user, coin);
        user.data.coin += coin;
        JsonObject data = new JsonObject();
        data.addProperty("coin", coin);
        return Reply.ok("", data);
    }

    /** Who took how much; the message sums it up. */
    private static Reply receivers(Request request) {
        RedBag bag = RED_BAGS.get(request.param("bonus_id"));
        if (bag == null) {
            return Reply.fail("红包不存在");
        }
        JsonArray rows = new JsonArray();
        int sum = 0;
        for (Map.Entry<User, Integer> entry : bag.taken.entrySet()) {
            JsonObject row = new JsonObject();
            row.addProperty("nickname", entry.getKey().nickname);
            row.addProperty("user_face", entry.getKey().face);
            row.addProperty("money", String.valueOf(entry.getValue()));
            rows.add(row);
            sum += entry.getValue();
        }
        String msg = "已领取" + bag.taken.size() + "/" + bag.shares.size() + "个，共" + sum + "/" + bag.total + "币";
        return Reply.ok(msg, rows);
    }
}

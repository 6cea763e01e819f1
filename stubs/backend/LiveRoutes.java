/*
 * The backend stand-in's live-room paths (LiveService): search over the rooms on air and their
 * hosts, the room key check, and a broadcast's start, stream paths, heartbeats and end. A host has
 * at most one room on air: starting again ends the previous one. reset() seeds twelve hosts
 * (13800138001..13800138012, password 123456, 1000 coins each) with a room on air: host 10's room
 * links a second stream (mulat 1), host 11's asks for the key 8888, host 12's costs 5 coins.
 */
package backend;

import static backend.BackendServer.signedIn;

import backend.BackendServer.Reply;
import backend.BackendServer.Request;
import backend.BackendState.User;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class LiveRoutes {
    private static final Map<String, Room> ROOMS = new LinkedHashMap<>();
    private static int nextLiveId;

    static final class Room {
        String id;
        User host;
        String title;
        String type = "1";
        String key = "";
        int price;
        int mulat;
        int watchCount;
        int admireCount;
        long startedAt;
        String createTime;
        boolean onAir = true;
    }

    static void reset(BackendState state) {
        ROOMS.clear();
        nextLiveId = 1;
        for (int i = 1; i <= 12; i++) {
            User host = state.addUser(String.format("138001380%02d", i), "123456");
            host.nickname = "主播" + i;
            host.data.coin = 1000;
            open(state, host, host.nickname + "的直播间").watchCount = 10 * i;
        }
        List<Room> rooms = new ArrayList<>(ROOMS.values());
        rooms.get(9).mulat = 1;
        rooms.get(10).type = "2";
        rooms.get(10).key = "8888";
        rooms.get(11).type = "3";
        rooms.get(11).price = 5;
    }

    static void register(BackendServer server) {
        final BackendState state = server.state();
        server.route("live/search_by_key_words", request -> search(state, request));
        server.route("live/check_key", request -> checkKey(request));
        server.route("live/start", request -> signedIn(state, request, host -> start(state, host, request)));
        server.route("live/getputhstrem", request -> signedIn(state, request, user -> streamPaths(user, request)));
        server.route("live/host_heartbeat", request -> signedIn(state, request, user -> heartbeat(user, request, false)));
        server.route("live/gotoEnd", request -> signedIn(state, request, user -> heartbeat(user, request, true)));
    }

    /** The room of that live id while it is on air, or null. */
    static Room onAir(String liveId) {
        Room room = liveId == null ? null : ROOMS.get(liveId);
        return room != null && room.onAir ? room : null;
    }

    /** The live id of the host's room on air, or null. */
    static String onAirOf(User host) {
        for (Room room : ROOMS.values()) {
            if (room.host == host && room.onAir) {
                return room.id;
            }
        }
        return null;
    }

    private static Room open(BackendState state, User host, String title) {
        for (Room room : ROOMS.values()) {
            if (room.host == host) {
                room.onAir = false;
            }
        }
        Room room = new Room();
        room.id = String.valueOf(nextLiveId++);
        room.host = host;
        room.title = title;
        room.startedAt = state.now();
        room.createTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(room.startedAt));
        ROOMS.put(room.id, room);
        return room;
    }

    /**
     * type "host": the host's nickname holds the keyword, or it is the host's member id; type
     * "room": the keyword is the room number. Rooms on air, in the order they started.
     */
    private static Reply search(BackendState state, Request request) {
        String type = request.param("type");
        String keyword = request.param("keyword") == null ? "" : request.param("keyword").trim();
        if (!"host".equals(type) && !"room".equals(type)) {
            return Reply.fail("搜索类型不正确");
        }
        if (keyword.isEmpty()) {
            return Reply.fail("请输入搜索内容");
        }
        User viewer = state.sessionUser(request.session());
        List<Room> found = new ArrayList<>();
        for (Room room : ROOMS.values()) {
            String number = String.valueOf(room.host.memberId);
            boolean match = "host".equals(type) ? room.host.nickname.contains(keyword) || number.equals(keyword)
                    : number.equals(keyword);
            if (room.onAir && match) {
                found.add(room);
            }
        }
        int page = Math.max(1, request.number("page", 1));
        int size = Math.max(1, request.number("pagesize", 10));
        JsonArray rows = new JsonArray();
        for (Room room : BackendServer.page(found, page, size)) {
            rows.add(live(request, room, viewer));
        }
        return Reply.ok("", rows);
    }

    /** A room as the app's LiveEntity reads it; the room number is the host's member id. */
    private static JsonObject live(Request request, Room room, User viewer) {
        JsonObject json = new JsonObject();
        json.addProperty("id", room.id);
        json.addProperty("title", room.title);
        json.addProperty("tencent_uid", "u" + room.host.memberId);
        json.addProperty("member_id", String.valueOf(room.host.memberId));
        json.addProperty("nickname", room.host.nickname);
        json.addProperty("user_face", room.host.face);
        json.addProperty("isfollow", RelationRoutes.isFollowing(viewer, room.host) ? 1 : 0);
        json.addProperty("room_id", room.host.memberId);
        json.addProperty("watch_count", room.watchCount);
        json.addProperty("admire_count", room.admireCount);
        json.addProperty("create_time", room.createTime);
        json.addProperty("type", room.type);
        json.addProperty("price", room.price);
        json.addProperty("mulat", room.mulat);
        if (room.mulat == 1) {
            String hostName = request.host() == null ? "localhost" : request.host().replaceAll(":\\d+$", "");
            json.addProperty("push_stream_url", "rtmp://" + hostName + "/live/" + room.id + "_link");
            json.addProperty("push_stream_length", "600");
        }
        return json;
    }

    private static Reply checkKey(Request request) {
        Room room = onAir(request.param("live_id"));
        if (room == null) {
            return Reply.fail("直播已结束");
        }
        if (!"2".equals(room.type)) {
            return Reply.fail("该直播间不需要密钥");
        }
        return room.key.equals(request.param("secret_key")) ? Reply.ok("密钥正确", null) : Reply.fail("密钥错误");
    }

    /** The body is the app's LiveReq; the reply gives the live id and the room number. */
    private static Reply start(BackendState state, User host, Request request) {
        String title = null;
        try {
            JsonObject body = new JsonParser().parse(request.body()).getAsJsonObject();
            title = body.has("title") ? body.get("title").getAsString().trim() : null;
        } catch (RuntimeException e) {
            return Reply.fail("参数不完整");
        }
        if (title == null || title.isEmpty()) {
            return Reply.fail("请输入直播标题");
        }
        Room room = open(state, host, title);
        JsonObject data = new JsonObject();
        data.addProperty("id", room.id);
        data.addProperty("room_id", host.memberId);
        return Reply.ok("开始直播", data);
    }

    /** Only the room's host, while on air; the push path must be an rtmp address. */
    private static Reply streamPaths(User user, Request request) {
        Room room = onAir(request.param("live_id"));
        String refusal = hostRefusal(user, room);
        if (refusal != null) {
            return Reply.fail(refusal);
        }
        String rtmp = request.param("rtmp_path");
        if (rtmp == null || !rtmp.startsWith("rtmp://")) {
            return Reply.fail("推流地址不正确");
        }
        return Reply.ok("", null);
    }

    /**
     * A heartbeat (or the end) from the room's host: keeps the watch and admire counts it reports
     * (the online count is checked, not kept). An ended room joins the host's published lives
     * (MemberData.replays).
     */
    private static Reply heartbeat(User user, Request request, boolean end) {
        Room room = onAir(request.param("id"));
        String refusal = hostRefusal(user, room);
        if (refusal != null) {
            return Reply.fail(refusal);
        }
        int online = request.number("onlineCount", -1);
        int watch = request.number("watchCount", -1);
        int admire = request.number("admireCount", -1);
        if (online < 0 || watch < 0 || admire < 0) {
            return Reply.fail("参数不正确");
        }
        room.watchCount = watch;
        room.admireCount = admire;
        if (end) {
            room.onAir = false;
            room.host.data.addReplay(room.id, room.title, room.watchCount, room.startedAt / 1000);
            return Reply.ok("直播已结束", null);
        }
        return Reply.ok("", null);
    }

    private static String hostRefusal(User user, Room room) {
        if (room == null) {
            return "直播已结束";
        }
        return room.host == user ? null : "不是该直播间的主播";
    }
}

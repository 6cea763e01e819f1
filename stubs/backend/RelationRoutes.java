/*
 * The backend stand-in's relation paths (RelationService follow, unfollow, followList, fansList)
 * and user/report. It holds who follows whom (member ids, in the order the follows were made) and
 * keeps each user's followcount and fanscount in step with it; other routes read isFollowing.
 */
package backend;

import backend.BackendServer.Reply;
import backend.BackendServer.Request;
import backend.BackendState.User;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class RelationRoutes {
    /** Follower member id to the member ids it follows. */
    private static final Map<Integer, Set<Integer>> FOLLOWING = new HashMap<>();
    /** "reporter/reported/type" of each report made. */
    private static final Set<String> REPORTS = new HashSet<>();

    static void reset() {
        FOLLOWING.clear();
        REPORTS.clear();
    }

    static void register(BackendServer server) {
        final BackendState state = server.state();
        server.route("friends/follow", request -> follow(state, request, true));
        server.route("friends/unfollow", request -> follow(state, request, false));
        server.route("friends/followList", request -> list(state, request, false));
        server.route("friends/fansList", request -> list(state, request, true));
        server.route("user/report", request -> report(state, request));
    }

    static boolean isFollowing(User follower, User followed) {
        return follower != null && following(follower.memberId).contains(followed.memberId);
    }

    private static Set<Integer> following(int memberId) {
        Set<Integer> set = FOLLOWING.get(memberId);
        if (set == null) {
            set = new LinkedHashSet<>();
            FOLLOWING.put(memberId, set);
        }
        return set;
    }

    /** A user named by member id, or by tencent uid ("u" + member id); null when there is none. */
    static User member(BackendState state, String id) {
        if (id == null) {
            return null;
        }
        try {
            return state.userById(Integer.parseInt(id.startsWith("u") ? id.substring(1) : id));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static Reply follow(BackendState state, Request request, boolean follow) {
        User user = state.sessionUser(request.session());
        if (user == null) {
            return Reply.fail("请先登录");
        }
        User target = member(state, request.param("to_user_id"));
        if (target == null) {
            return Reply.fail("用户不存在");
        }
        if (target == user) {
            return Reply.fail("不能关注自己");
        }
        Set<Integer> mine = following(user.memberId);
        if (follow) {
            if (!mine.add(target.memberId)) {
                return Reply.fail("已经关注过了");
            }
            user.followCount++;
            target.fansCount++;
            return Reply.ok("关注成功", null);
        }
        if (!mine.remove(target.memberId)) {
            return Reply.fail("还没有关注");
        }
        user.followCount--;
        target.fansCount--;
        return Reply.ok("已取消关注", null);
    }

    /** The users that uid follows (or its fans), a page at a time; isfollow is the asker's. */
    private static Reply list(BackendState state, Request request, boolean fans) {
        User viewer = state.sessionUser(request.session());
        if (viewer == null) {
            return Reply.fail("请先登录");
        }
        User owner = member(state, request.param("uid"));
        if (owner == null) {
            return Reply.fail("用户不存在");
        }
        List<Integer> ids = new ArrayList<>();
        if (fans) {
            for (Map.Entry<Integer, Set<Integer>> entry : FOLLOWING.entrySet()) {
                if (entry.getValue().contains(owner.memberId)) {
                    ids.add(entry.getKey());
                }
            }
        } else {
            ids.addAll(following(owner.memberId));
        }
        int page = Math.max(1, LiveRoutes.number(request.param("page"), 1));
        int size = Math.max(1, LiveRoutes.number(request.param("pagesize"), 10));
        JsonArray rows = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(ids.size(), page * size); i++) {
            User other = state.userById(ids.get(i));
            JsonObject row = new JsonObject();
            row.addProperty("member_id", String.valueOf(other.memberId));
            row.addProperty("nickname", other.nickname);
            row.addProperty("sex", other.sex);
            row.addProperty("user_face", other.face);
            row.addProperty("isfollow", isFollowing(viewer, other) ? 1 : 0);
            rows.add(row);
        }
        return Reply.ok("", rows);
    }

    /** One report per reporter, reported user and reason. */
    private static Reply report(BackendState state, Request request) {
        User user = state.sessionUser(request.session());
        if (user == null) {
            return Reply.fail("请先登录");
        }
        User target = member(state, request.param("report_uid"));
        if (target == null) {
            return Reply.fail("用户不存在");
        }
        if (target == user) {
            return Reply.fail("不能举报自己");
        }
        String type = request.param("type");
        if (type == null || type.trim().isEmpty()) {
            return Reply.fail("请选择举报内容");
        }
        if (!REPORTS.add(user.memberId + "/" + target.memberId + "/" + type)) {
            return Reply.fail("你已经举报过了");
        }
        return Reply.ok("举报成功", null);
    }
}

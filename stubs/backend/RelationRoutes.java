/*
 * The backend stand-in's follow paths (RelationService follow and unfollow) and user/report. Who
 * follows whom is each user's MemberData.following (MeListRoutes lists it, UserRoutes counts
 * followcount and fanscount from it). Other routes read isFollowing.
 */
package backend;

import static backend.BackendServer.signedIn;

import backend.BackendServer.Reply;
import backend.BackendServer.Request;
import backend.BackendState.User;

import java.util.HashSet;
import java.util.Set;

final class RelationRoutes {
    /** "reporter/reported/type" of each report made. */
    private static final Set<String> REPORTS = new HashSet<>();

    static void reset() {
        REPORTS.clear();
    }

    static void register(BackendServer server) {
        final BackendState state = server.state();
        server.route("friends/follow", request -> signedIn(state, request, user -> follow(state, user, request, true)));
        server.route("friends/unfollow", request -> signedIn(state, request, user -> follow(state, user, request, false)));
        server.route("user/report", request -> signedIn(state, request, user -> report(state, user, request)));
    }

    static boolean isFollowing(User follower, User followed) {
        return follower != null && follower.data.following.contains(followed);
    }

    private static Reply follow(BackendState state, User user, Request request, boolean follow) {
        User target = state.userById(request.param("to_user_id"));
        if (target == null) {
            return Reply.fail("用户不存在");
        }
        if (target == user) {
            return Reply.fail("不能关注自己");
        }
        if (follow) {
            if (!user.data.following.add(target)) {
                return Reply.fail("已经关注过了");
            }
            return Reply.ok("关注成功", null);
        }
        if (!user.data.following.remove(target)) {
            return Reply.fail("还没有关注");
        }
        return Reply.ok("已取消关注", null);
    }

    /** One report per reporter, reported user and reason. */
    private static Reply report(BackendState state, User user, Request request) {
        User target = state.userById(request.param("report_uid"));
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

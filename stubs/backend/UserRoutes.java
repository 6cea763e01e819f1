/*
 * The backend stand-in's user paths (UserService) for the user behind the request's session.
 */
package backend;

import static backend.BackendServer.signedIn;

import backend.BackendServer.Reply;
import backend.BackendState.User;

import com.google.gson.JsonObject;

final class UserRoutes {

    static void register(BackendServer server) {
        final BackendState state = server.state();
        server.route("user/get_my_infor", request -> signedIn(state, request, user -> Reply.ok("", user(state, user))));
    }

    /**
     * A user as the app's UserEntity reads it; followcount and fanscount are counted from who
     * follows whom (MemberData.following).
     */
    static JsonObject user(BackendState state, User user) {
        int fans = 0;
        for (User other : state.users()) {
            if (other.data.following.contains(user)) {
                fans++;
            }
        }
        JsonObject json = new JsonObject();
        json.addProperty("member_id", String.valueOf(user.memberId));
        json.addProperty("tencent_uid", "u" + user.memberId);
        json.addProperty("phone", user.phone);
        json.addProperty("nickname", user.nickname);
        json.addProperty("num", user.memberId);
        json.addProperty("sex", user.sex);
        json.addProperty("user_face", user.face);
        json.addProperty("vip", user.vip);
        json.addProperty("get_ticket", user.ticket);
        json.addProperty("give_coin", String.valueOf(user.giveCoin));
        json.addProperty("state", user.authState);
        json.addProperty("have_pass", user.password == null ? "0" : "1");
        json.addProperty("fanscount", String.valueOf(fans));
        json.addProperty("followcount", String.valueOf(user.data.following.size()));
        json.addProperty("age", user.data.age);
        json.addProperty("signature", user.data.signature);
        json.addProperty("emotion", user.data.emotion);
        json.addProperty("province", user.data.province);
        json.addProperty("city", user.data.city);
        return json;
    }
}

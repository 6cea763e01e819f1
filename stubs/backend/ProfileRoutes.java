/*
 * The backend stand-in's profile paths for the signed-in user: profile edits (one field group per
 * request), the real-name audit and the treasure-box address with its review status.
 */
package backend;

import static backend.BackendServer.signedIn;

import backend.BackendServer.Reply;
import backend.BackendServer.Request;
import backend.BackendState.User;

import com.google.gson.JsonObject;

final class ProfileRoutes {

    static void register(BackendServer server) {
        final BackendState state = server.state();
        server.route("user/update_profile", request -> signedIn(state, request, user -> updateProfile(state, user, request)));
        server.route("user/true_name_audit", request -> signedIn(state, request, user -> trueNameAudit(state, user, request)));
        server.route("user/get_treasure_box_info", request -> signedIn(state, request, user -> boxInfo(user)));
        server.route("user/add_or_update_treasure_box", request -> signedIn(state, request, user -> updateBox(user, request)));
    }

    /**
     * Saves the one field (or province with city) the request carries; allow_system_msg and
     * msg_limit are checked, not kept (no reply gives them back).
     */
    private static Reply updateProfile(BackendState state, User user, Request request) {
        MemberData data = user.data;
        String nickname = request.param("nickname");
        String sex = request.param("sex");
        String age = request.param("age");
        String signature = request.param("signature");
        String limit = request.param("msg_limit");
        String allow = request.param("allow_system_msg");
        if (nickname != null) {
            if (nickname.trim().isEmpty() || nickname.trim().length() > 16) {
                return Reply.fail("昵称长度应为1-16个字");
            }
            user.nickname = nickname.trim();
        } else if (sex != null) {
            if (!sex.matches("[012]")) {
                return Reply.fail("性别不正确");
            }
            user.sex = sex;
        } else if (request.param("province") != null || request.param("city") != null) {
            String province = request.param("province");
            String city = request.param("city");
            if (province == null || province.trim().isEmpty() || city == null || city.trim().isEmpty()) {
                return Reply.fail("请选择省份和城市");
            }
            data.province = province.trim();
            data.city = city.trim();
        } else if (age != null) {
            int years = request.number("age", -1);
            if (years < 1 || years > 120) {
                return Reply.fail("年龄不正确");
            }
            data.age = String.valueOf(years);
        } else if (request.param("emotion") != null) {
            data.emotion = request.param("emotion").trim();
        } else if (signature != null) {
            if (signature.length() > 30) {
                return Reply.fail("签名不能超过30个字");
            }
            data.signature = signature;
        } else if (allow != null) {
            if (!allow.matches("[01]")) {
                return Reply.fail("参数不正确");
            }
        } else if (limit != null) {
            if (request.number("msg_limit", -1) < 0) {
                return Reply.fail("参数不正确");
            }
        } else {
            return Reply.fail("没有要修改的资料");
        }
        return Reply.ok("修改成功", UserRoutes.user(state, user));
    }

    /** The code is the one sent to the user's own phone for "true_name"; the audit then waits (state 1). */
    private static Reply trueNameAudit(BackendState state, User user, Request request) {
        if (user.authState == 1) {
            return Reply.fail("实名认证正在审核");
        }
        if (user.authState == 2) {
            return Reply.fail("已认证通过");
        }
        String name = request.param("true_name");
        String card = request.param("identity_card");
        String phone = request.param("phone");
        if (name == null || name.trim().isEmpty()) {
            return Reply.fail("请填写真实姓名");
        }
        if (card == null || !card.matches("\\d{17}[\\dXx]")) {
            return Reply.fail("身份证号不正确");
        }
        if (phone == null || !phone.equals(user.phone)) {
            return Reply.fail("请填写本账号的手机号");
        }
        String refusal = state.useCode(phone, "true_name", request.param("code"));
        if (refusal != null) {
            return Reply.fail(refusal);
        }
        user.authState = 1;
        return Reply.ok("提交成功，请等待审核", null);
    }

    private static Reply boxInfo(User user) {
        JsonObject json = new JsonObject();
        json.addProperty("status", user.data.boxStatus);
        json.addProperty("address", user.data.boxAddress);
        return Reply.ok("", json);
    }

    /** A new or changed address goes under review (status 1); one under review cannot change. */
    private static Reply updateBox(User user, Request request) {
        String address = request.param("address");
        if (address == null || address.trim().isEmpty()) {
            return Reply.fail("地址不能为空");
        }
        if (user.data.boxStatus == 1) {
            return Reply.fail("地址正在审核");
        }
        user.data.boxAddress = address.trim();
        user.data.boxStatus = 1;
        return Reply.ok("提交成功，等待审核", null);
    }
}

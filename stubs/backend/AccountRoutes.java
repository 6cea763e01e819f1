/*
 * The backend stand-in's account paths (AccountService): SMS codes, password and SMS login,
 * password reset and the app's start-up settings.
 */
package backend;

import backend.BackendServer.Reply;
import backend.BackendServer.Request;
import backend.BackendState.User;

import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

final class AccountRoutes {
    static final String PHONE = "1\\d{10}";

    static void register(BackendServer server) {
        final BackendState state = server.state();
        server.route("account/get_code", request -> getCode(state, request));
        server.route("account/login", request -> login(state, request));
        server.route("account/msg_login", request -> messageLogin(state, request));
        server.route("account/forget_password", request -> forgetPassword(state, request));
        server.route("account/init_info", request -> initInfo(state, request));
    }

    /**
     * Codes for "rst_pass" go only to registered phones, codes for "register" and
     * "modify_phone" only to unregistered ones.
     */
    private static Reply getCode(BackendState state, Request request) {
        String phone = request.param("phone");
        String type = request.param("type");
        if (phone == null || !phone.matches(PHONE)) {
            return Reply.fail("手机号格式不正确");
        }
        if (type == null || type.isEmpty()) {
            return Reply.fail("验证码类型不能为空");
        }
        boolean registered = state.user(phone) != null;
        if ("rst_pass".equals(type) && !registered) {
            return Reply.fail("该手机号未注册");
        }
        if (("register".equals(type) || "modify_phone".equals(type)) && registered) {
            return Reply.fail("该手机号已注册");
        }
        String refusal = state.sendCode(phone, type);
        return refusal != null ? Reply.fail(refusal) : Reply.ok("验证码已发送", null);
    }

    /** The sign is the MD5 (hex) of id + password + timestamp. */
    private static Reply login(BackendState state, Request request) {
        String id = request.param("id");
        String password = request.param("password");
        String timestamp = request.param("timestamp");
        String sign = request.param("sign");
        if (id == null || password == null || timestamp == null || sign == null) {
            return Reply.fail("参数不完整");
        }
        if (!md5(id + password + timestamp).equals(sign)) {
            return Reply.fail("签名错误");
        }
        User user = state.user(id);
        if (user == null || !password.equals(user.password)) {
            return Reply.fail("账号或密码错误");
        }
        return Reply.ok("登录成功", account(state.openSession(user)));
    }

    /** A phone that has no account yet gets one (without a password). */
    private static Reply messageLogin(BackendState state, Request request) {
        String phone = request.param("phone");
        if (phone == null || !phone.matches(PHONE)) {
            return Reply.fail("手机号格式不正确");
        }
        String refusal = state.useCode(phone, "login", request.param("code"));
        if (refusal != null) {
            return Reply.fail(refusal);
        }
        User user = state.user(phone);
        if (user == null) {
            user = state.addUser(phone, null);
        }
        return Reply.ok("登录成功", account(state.openSession(user)));
    }

    private static Reply forgetPassword(BackendState state, Request request) {
        String phone = request.param("phone");
        String password = request.param("newpassword");
        User user = phone == null ? null : state.user(phone);
        if (user == null) {
            return Reply.fail("该手机号未注册");
        }
        if (password == null || password.length() < 6 || password.length() > 16) {
            return Reply.fail("密码长度应为6-16位");
        }
        String refusal = state.useCode(phone, "rst_pass", request.param("code"));
        if (refusal != null) {
            return Reply.fail(refusal);
        }
        user.password = password;
        return Reply.ok("密码已重置", UserRoutes.user(state, user));
    }

    /** The agreement link names this server as the app reached it; the stand-in serves no page there. */
    private static Reply initInfo(BackendState state, Request request) {
        JsonObject android = new JsonObject();
        android.addProperty("qq_login", state.qqLogin);
        android.addProperty("weixin_login", state.weixinLogin);
        JsonObject plat = new JsonObject();
        plat.addProperty("flat_name", state.flatName);
        plat.addProperty("user_agreement", "http://" + request.host() + "/agreement");
        plat.add("android", android);
        JsonObject trade = new JsonObject();
        trade.addProperty("recharge_unit", state.rechargeUnit);
        trade.addProperty("recharge_rate", state.rechargeRate);
        trade.addProperty("vip_price", state.vipPrice);
        JsonObject info = new JsonObject();
        info.add("plat_info", plat);
        info.add("trade_info", trade);
        return Reply.ok("", info);
    }

    /** A login's answer: the session it opened, and no phone to bind (ThirdPartyRoutes answers so too). */
    static JsonObject account(String sessionId) {
        JsonObject account = new JsonObject();
        account.addProperty("session_id", sessionId);
        account.addProperty("bind_phone", 0);
        return account;
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}

/*
 * The backend stand-in's third-party paths: the WeChat OAuth server (WeChatService: a code turned
 * into an access token and openid, then the user behind them), third-party login, binding a phone
 * to a third-party account, and changing the signed-in user's phone.
 */
package backend;

import static backend.BackendServer.signedIn;

import backend.BackendServer.Reply;
import backend.BackendServer.Request;
import backend.BackendState.User;
import backend.ThirdPartyState.Grant;
import backend.ThirdPartyState.Identity;

import com.google.gson.JsonObject;

import java.util.UUID;

final class ThirdPartyRoutes {

    static void register(BackendServer server) {
        final BackendState state = server.state();
        server.route("sns/oauth2/access_token", request -> accessToken(state, request));
        server.route("sns/userinfo", request -> userInfo(state, request));
        server.route("account/third_login", request -> thirdLogin(state, request));
        server.route("user/bindphone", request -> bindPhone(state, request));
        server.route("user/change_phone", request -> signedIn(state, request, user -> changePhone(state, user, request)));
    }

    /**
     * A code is good once; its part before the first '.' names the WeChat account that granted it.
     * The openid is that account's id within the app (appid), the unionid its id across apps.
     */
    private static Reply accessToken(BackendState state, Request request) {
        String appId = request.param("appid");
        String code = request.param("code");
        if (appId == null || appId.isEmpty()) {
            return weChatError(41002, "appid missing");
        }
        if (request.param("secret") == null || request.param("secret").isEmpty()) {
            return weChatError(41004, "appsecret missing");
        }
        if (!"authorization_code".equals(request.param("grant_type"))) {
            return weChatError(40002, "invalid grant_type");
        }
        int dot = code == null ? -1 : code.indexOf('.');
        if (dot <= 0) {
            return weChatError(40029, "invalid code");
        }
        if (!state.thirdParty.usedCodes.add(code)) {
            return weChatError(40163, "code been used");
        }
        Grant grant = new Grant();
        grant.account = code.substring(0, dot);
        grant.openid = "o" + AccountRoutes.md5(appId + "/" + grant.account).substring(0, 27);
        String token = UUID.randomUUID().toString().replace("-", "");
        state.thirdParty.tokens.put(token, grant);
        JsonObject json = new JsonObject();
        json.addProperty("access_token", token);
        json.addProperty("openid", grant.openid);
        json.addProperty("scope", "snsapi_userinfo");
        json.addProperty("unionid", unionId(grant.account));
        return Reply.bare(json);
    }

    private static Reply userInfo(BackendState state, Request request) {
        String token = request.param("access_token");
        Grant grant = token == null ? null : state.thirdParty.tokens.get(token);
        if (grant == null) {
            return weChatError(40001, "invalid credential, access_token is invalid");
        }
        if (!grant.openid.equals(request.param("openid"))) {
            return weChatError(40003, "invalid openid");
        }
        JsonObject json = new JsonObject();
        json.addProperty("openid", grant.openid);
        json.addProperty("nickname", grant.account);
        json.addProperty("sex", 0);
        json.addProperty("headimgurl", "http://" + request.host() + "/wx/" + grant.account + ".png");
        json.addProperty("unionid", unionId(grant.account));
        return Reply.bare(json);
    }

    /**
     * A bound account signs in; any other is kept as waiting for a phone and answered with
     * bind_phone 1 and no session.
     */
    private static Reply thirdLogin(BackendState state, Request request) {
        String type = request.param("type");
        String unionId = request.param("unionid");
        if (!"wx".equals(type) && !"qq".equals(type)) {
            return Reply.fail("不支持的登录方式");
        }
        if (unionId == null || unionId.isEmpty()) {
            return Reply.fail("参数不完整");
        }
        String key = type + "/" + unionId;
        User user = state.thirdParty.bound.get(key);
        if (user != null) {
            return Reply.ok("登录成功", AccountRoutes.account(state.openSession(user)));
        }
        Identity identity = new Identity();
        identity.nickname = request.param("nick_name");
        identity.avatar = request.param("pic_path_name");
        state.thirdParty.unbound.put(key, identity);
        JsonObject account = new JsonObject();
        account.addProperty("bind_phone", 1);
        return Reply.ok("请先绑定手机号", account);
    }

    /**
     * Binds a third-party account that signed in to a phone (code type "bind_phone"): to the
     * phone's account, or to a new one made from the third-party profile.
     */
    private static Reply bindPhone(BackendState state, Request request) {
        String phone = request.param("phone");
        String type = request.param("type");
        String key = type + "/" + request.param("unionid");
        if (phone == null || !phone.matches(AccountRoutes.PHONE)) {
            return Reply.fail("手机号格式不正确");
        }
        if (state.thirdParty.bound.containsKey(key)) {
            return Reply.fail("该账号已绑定手机号");
        }
        Identity identity = state.thirdParty.unbound.get(key);
        if (identity == null) {
            return Reply.fail("请先登录第三方账号");
        }
        User user = state.user(phone);
        if (user != null && state.thirdParty.hasBound(user, type)) {
            return Reply.fail("该手机号已绑定其他账号");
        }
        String refusal = state.useCode(phone, "bind_phone", request.param("code"));
        if (refusal != null) {
            return Reply.fail(refusal);
        }
        if (user == null) {
            user = state.addUser(phone, null);
            if (identity.nickname != null && !identity.nickname.isEmpty()) {
                user.nickname = identity.nickname;
            }
            user.face = identity.avatar == null ? "" : identity.avatar;
        }
        state.thirdParty.unbound.remove(key);
        state.thirdParty.bound.put(key, user);
        return Reply.ok("绑定成功", null);
    }

    /** The new phone needs a "modify_phone" code and must not be the old one or another user's. */
    private static Reply changePhone(BackendState state, User user, Request request) {
        String phone = request.param("phone");
        if (phone == null || !phone.matches(AccountRoutes.PHONE)) {
            return Reply.fail("手机号格式不正确");
        }
        if (phone.equals(user.phone)) {
            return Reply.fail("新手机号不能与原手机号相同");
        }
        if (state.user(phone) != null) {
            return Reply.fail("该手机号已注册");
        }
        String refusal = state.useCode(phone, "modify_phone", request.param("code"));
        if (refusal != null) {
            return Reply.fail(refusal);
        }
        state.changePhone(user, phone);
        return Reply.ok("手机号更换成功", null);
    }

    private static String unionId(String account) {
        return "u" + AccountRoutes.md5("union/" + account).substring(0, 27);
    }

    private static Reply weChatError(int code, String msg) {
        JsonObject json = new JsonObject();
        json.addProperty("errcode", code);
        json.addProperty("errmsg", msg);
        return Reply.bare(json);
    }
}

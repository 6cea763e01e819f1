/*
 * The backend stand-in's in-memory state, shared by all routes classes: users, the SMS codes the
 * gateway sent, open sessions and the platform settings. It has its own clock so that code expiry
 * can be reached without waiting; reset() puts everything back to the seeded start (one user,
 * 13800138000 with password 123456 and 100 coins).
 */
package backend;

import java.security.SecureRandom;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class BackendState {
    public static final long CODE_TTL_MILLIS = 5 * 60 * 1000;
    public static final long CODE_RESEND_MILLIS = 60 * 1000;

    private final Map<String, User> usersByPhone = new HashMap<>();
    private final Map<String, Code> codes = new HashMap<>();
    private final Map<String, User> sessions = new HashMap<>();
    private final Random random = new SecureRandom();
    final ThirdPartyState thirdParty = new ThirdPartyState();
    private long clockOffset;
    private int nextMemberId;

    // Platform and trade settings that account/init_info reports.
    String flatName;
    int qqLogin;
    int weixinLogin;
    String rechargeUnit;
    int rechargeRate;
    int vipPrice;

    public BackendState() {
        reset();
    }

    public synchronized void reset() {
        usersByPhone.clear();
        codes.clear();
        sessions.clear();
        clockOffset = 0;
        nextMemberId = 10001;
        flatName = "YYH";
        qqLogin = 1;
        weixinLogin = 1;
        rechargeUnit = "币";
        rechargeRate = 10;
        vipPrice = 99;
        addUser("13800138000", "123456").nickname = "小鱼";
        user("13800138000").data.coin = 100;
        RelationRoutes.reset();
        RewardRoutes.reset();
        LiveRoutes.reset(this);
        thirdParty.clear();
    }

    /** Sets the WeChat and QQ login switches that account/init_info reports (1 shows a button). */
    public synchronized void setLoginSwitches(int weixinLogin, int qqLogin) {
        this.weixinLogin = weixinLogin;
        this.qqLogin = qqLogin;
    }

    public synchronized long now() {
        return System.currentTimeMillis() + clockOffset;
    }

    /** Moves this state's clock forward, e.g. past a code's expiry. */
    public synchronized void advanceClock(long millis) {
        clockOffset += millis;
    }

    /** The last code the SMS gateway sent to a phone for a purpose, or null. */
    public synchronized String lastCode(String phone, String type) {
        Code code = codes.get(phone + "/" + type);
        return code == null ? null : code.value;
    }

    synchronized User user(String phone) {
        return usersByPhone.get(phone);
    }

    synchronized Collection<User> users() {
        return usersByPhone.values();
    }

    /** A user named by member id, or by tencent uid ("u" + member id); null when there is none. */
    synchronized User userById(String id) {
        if (id == null) {
            return null;
        }
        int memberId;
        try {
            memberId = Integer.parseInt(id.startsWith("u") ? id.substring(1) : id);
        } catch (NumberFormatException e) {
            return null;
        }
        for (User user : usersByPhone.values()) {
            if (user.memberId == memberId) {
                return user;
            }
        }
        return null;
    }

    synchronized User addUser(String phone, String password) {
        User user = new User();
        user.memberId = nextMemberId++;
        user.phone = phone;
        user.password = password;
        user.nickname = "用户" + user.memberId;
        usersByPhone.put(phone, user);
        return user;
    }

    /** Files a user under a new phone (the phone it had is free again). */
    synchronized void changePhone(User user, String phone) {
        usersByPhone.remove(user.phone);
        user.phone = phone;
        usersByPhone.put(phone, user);
    }

    /** Refuses a second code for the same phone and purpose within CODE_RESEND_MILLIS. */
    synchronized String sendCode(String phone, String type) {
        Code last = codes.get(phone + "/" + type);
        if (last != null && now() - last.sentAt < CODE_RESEND_MILLIS) {
            return "验证码已发送，请稍后再试";
        }
        Code code = new Code();
        code.value = String.format("%04d", random.nextInt(10000));
        code.sentAt = now();
        codes.put(phone + "/" + type, code);
        System.out.println("[sms] to " + phone + " (" + type + "): " + code.value);
        return null;
    }

    /** Checks a typed code and uses it up when it is right; gives the refusal otherwise. */
    synchronized String useCode(String phone, String type, String value) {
        Code code = codes.get(phone + "/" + type);
        if (code == null) {
            return "请先获取验证码";
        }
        if (now() - code.sentAt > CODE_TTL_MILLIS) {
            return "验证码已过期";
        }
        if (!code.value.equals(value)) {
            return "验证码错误";
        }
        codes.remove(phone + "/" + type);
        return null;
    }

    synchronized String openSession(User user) {
        String id = UUID.randomUUID().toString();
        sessions.put(id, user);
        return id;
    }

    /** The user a request's session id belongs to, or null. */
    synchronized User sessionUser(String sessionId) {
        return sessionId == null ? null : sessions.get(sessionId);
    }

    static class User {
        int memberId;
        String phone;
        String password;
        String nickname;
        String sex = "0";
        String face = "";
        int vip;
        int ticket;
        int giveCoin;
        int authState;
        final MemberData data = new MemberData();
    }

    private static class Code {
        String value;
        long sentAt;
    }
}

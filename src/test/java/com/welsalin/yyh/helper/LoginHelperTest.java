package com.welsalin.yyh.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.welsalin.yyh.BackendTestCase;
import com.welsalin.yyh.event.LoginEvent;
import com.welsalin.yyh.event.UserInfoEvent;
import com.welsalin.yyh.model.AccountModel;

import backend.BackendState;

import org.junit.Test;

public class LoginHelperTest extends BackendTestCase {
    private static final String NEW_PHONE = "13900000001";

    @Test
    public void passwordLogin() throws Exception {
        // The session stored by this sign-in is what lets the following user-info request identify
        // the seeded user.
        signIn(SEEDED_PHONE);
        assertNotNull(AccountModel.getInstance().getSessionId());
        assertEquals("123456", AccountModel.getInstance().getLoginPwd());
        // the login's session identifies the user
        SessionUtils.requestUserInfo();
        UserInfoEvent userInfo = awaitUserInfo();
        assertEquals(0, userInfo.getCode());
        assertEquals(SEEDED_PHONE, userInfo.getUser().getPhoneNum());

        // A wrong password yields a LoginEvent with code -1 carrying the server's message.
        LoginHelper.login(SEEDED_PHONE, "654321");
        LoginEvent refused = awaitLogin();
        assertEquals(-1, refused.code);
        assertEquals("账号或密码错误", refused.message);
    }

    @Test
    public void smsLogin() throws Exception {
        assertEquals("sent", requestCode(NEW_PHONE, "login"));
        String code = backend.lastCode(NEW_PHONE, "login");
        // Picks a code sure to differ from the real one: 0000, or 1111 when the real code happens
        // to be 0000.
        LoginHelper.loginByPhone(NEW_PHONE, code.equals("0000") ? "1111" : "0000");
        assertEquals("验证码错误", awaitLogin().message);

        backend.advanceClock(BackendState.CODE_TTL_MILLIS + 1);
        LoginHelper.loginByPhone(NEW_PHONE, code);
        assertEquals("验证码已过期", awaitLogin().message);

        // past the resend wait too: a new code signs in
        assertEquals("sent", requestCode(NEW_PHONE, "login"));
        // The fresh code signs in with code 0 and login type 2.
        LoginHelper.loginByPhone(NEW_PHONE, backend.lastCode(NEW_PHONE, "login"));
        assertEquals(0, awaitLogin().code);
        assertEquals(2, AccountModel.getInstance().getLoginType());
    }
}

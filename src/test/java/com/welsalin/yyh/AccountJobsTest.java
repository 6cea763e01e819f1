/*
 * Runs the account flows on real activities against the test backend, which BackendRunner resets
 * before each test. Each flow clicks and types, then plays the next activity that the previous one
 * asked to start. It waits on the main looper until the backend's reply shows up as an intent, a
 * toast or model state. AccountModel is a shared singleton, so a test sets or resets the fields it
 * relies on. Verification codes are read back from the backend state.
 */
package com.welsalin.yyh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.welsalin.yyh.constant.PageType;
import com.welsalin.yyh.event.AuthDismissEvent;
import com.welsalin.yyh.model.AccountModel;
import com.welsalin.yyh.model.entity.third.AuthUser;
import com.welsalin.yyh.module.UIHelper;
import com.welsalin.yyh.module.account.activities.BindPhoneActivity;
import com.welsalin.yyh.module.account.activities.LoginActivity;
import com.welsalin.yyh.module.main.MainActivity;
import com.welsalin.yyh.module.user.fragments.ModifyPhoneFragment;
import com.welsalin.yyh.ui.activity.CommonActivity;
import com.welsalin.yyh.wxapi.WXEntryActivity;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** WeChat and QQ login, binding a phone, changing it and logging out, against the backend stand-in. */
public class AccountJobsTest extends BackendTestCase {
    /**
     * A number different from SEEDED_PHONE; it is the target of both the binding and the phone
     * change.
     */
    private static final String NEW_PHONE = "13900000002";

    private AuthDismissEvent dismissed;

    @Subscribe
    public void onDismiss(AuthDismissEvent event) {
        dismissed = event;
    }

    /**
     * Robolectric only records requests to start an activity, so this creates and resumes the
     * requested activity from its intent.
     */
    private static Activity start(Class<? extends Activity> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The WX button's request, answered by the WeChat stand-in, reaches WXEntryActivity. */
    private void weChatAnswers(Activity login) throws Exception {
        // The WX click records the auth request as the next started activity. Starting
        // WXEntryActivity with that intent delivers the answer, and the activity then finishes.
        click(login, R.id.btn_login_wx);
        Activity entry = start(WXEntryActivity.class, shadowOf(login).getNextStartedActivity());
        assertTrue(entry.isFinishing());
    }

    @Test
    public void weChatLoginBindsPhoneThenSignsIn() throws Exception {
        // With this account, the first WeChat login leads to BindPhoneActivity.
        WXAPIFactory.signedInAccount = "wx_new";
        Activity login = startLoginScreen().get();
        weChatAnswers(login);
        Intent bind = awaitStarted(login);
        assertEquals(BindPhoneActivity.class.getName(), bind.getComponent().getClassName());
        Activity bindPage = start(BindPhoneActivity.class, bind);
        type(bindPage, R.id.et_bind_phone, NEW_PHONE);
        click(bindPage, R.id.btn_bind_code);
        // The backend sends the code asynchronously; the wait ends once a bind_phone code is
        // stored for this number.
        await(() -> backend.lastCode(NEW_PHONE, "bind_phone") != null);
        type(bindPage, R.id.et_bind_code, backend.lastCode(NEW_PHONE, "bind_phone"));
        click(bindPage, R.id.btn_bind_phone);
        // Binding signs the user in: the login screen starts MainActivity and the bind page
        // finishes. WeChat and QQ logins both assert login type 3.
        assertEquals(MainActivity.class.getName(), awaitStarted(login).getComponent().getClassName());
        assertTrue(bindPage.isFinishing());
        assertEquals(3, AccountModel.getInstance().getLoginType());

        // Bound now: the next WeChat login opens the main page straight away.
        login = startLoginScreen().get();
        weChatAnswers(login);
        assertEquals(MainActivity.class.getName(), awaitStarted(login).getComponent().getClassName());
        assertTrue(AccountModel.getInstance().isLogin());
    }

    @Test
    public void weChatLoginCancelled() throws Exception {
        Activity login = startLoginScreen().get();
        click(login, R.id.btn_login_wx);
        // The auth request is taken off the queue but never answered; a cancel reply built by hand
        // is delivered in its place.
        shadowOf(login).getNextStartedActivity();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        Bundle answer = new Bundle();
        // The cancel reply is written into the extras that WXEntryActivity receives.
        resp.toBundle(answer);
        start(WXEntryActivity.class, new Intent(login, WXEntryActivity.class).putExtras(answer));
        // Runs the posted work. Then the dismiss event of type 1, the cancel toast, a hidden
        // loading dialog and no further started activity are expected.
        idle();
        assertEquals(1, dismissed.type);
        assertEquals("用户取消", ShadowToast.getTextOfLatestToast());
        Dialog loading = ShadowDialog.getLatestDialog();
        assertFalse(loading.isShowing());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
    }

    @Test
    public void weChatCodeIsGoodOnce() throws Exception {
        Activity login = startLoginScreen().get();
        click(login, R.id.btn_login_wx);
        // The same answer intent is started twice. The second start replays a code already used,
        // which the backend rejects with the message in the toast.
        Intent answer = shadowOf(login).getNextStartedActivity();
        start(WXEntryActivity.class, answer);
        awaitStarted(login);
        click(login, R.id.btn_login_wx);
        start(WXEntryActivity.class, answer);
        awaitToast("code been used");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void qqLoginAsksForPhone() throws Exception {
        Activity login = startLoginScreen().get();
        click(login, R.id.btn_login_qq);
        Intent bind = awaitStarted(login);
        // The bind intent carries the QQ user as a Serializable AuthUser; its union id is the
        // account set on Tencent.
        AuthUser user = (AuthUser) bind.getSerializableExtra(UIHelper.EXTRA_AUTH_INFO);
        assertEquals("qq", user.getType());
        assertEquals(Tencent.signedInAccount, user.getUnionId());
        assertEquals(3, AccountModel.getInstance().getLoginType());
    }

    @Test
    public void changePhoneFromSettings() throws Exception {
        // The shared AccountModel is reset before signing in the seeded user.
        AccountModel.getInstance().reset();
        signIn(SEEDED_PHONE);
        await(() -> AccountModel.getInstance().getSessionId() != null);
        AccountModel.getInstance().setLogin(true);
        Activity settings = start(CommonActivity.class, CommonActivity.createIntent(RuntimeEnvironment.getApplication(), PageType.SETTING));
        // The click sits inside the wait, so it is repeated on each poll until the settings page
        // has put ModifyPhoneFragment in its container.
        await(() -> {
            click(settings, R.id.tv_setting_phone);
            return page(settings) instanceof ModifyPhoneFragment;
        });
        // 13800138000 is shown as its first three digits, 138, and its last four, 8000; the hidden
        // middle four, 0013, are what must be typed.
        assertEquals("138", text(settings, R.id.tv_relpace_phone_front));
        assertEquals("8000", text(settings, R.id.tv_relpace_phone_after));
        // 1111 does not match the hidden digits and gets the error toast. 0013 matches, and the
        // proving button is then disabled.
        type(settings, R.id.et_relpace_phone, "1111");
        click(settings, R.id.btn_phone_proving);
        assertEquals("手机号不正确！", ShadowToast.getTextOfLatestToast());
        type(settings, R.id.et_relpace_phone, "0013");
        click(settings, R.id.btn_phone_proving);
        assertFalse(settings.findViewById(R.id.btn_phone_proving).isEnabled());
        // A new number equal to the old one is refused before any code is checked.
        type(settings, R.id.et_relpace_newphone, SEEDED_PHONE);
        type(settings, R.id.et_relpace_code, "1234");
        click(settings, R.id.btn_relpace);
        assertEquals("旧手机号不能和新手机号一样！", ShadowToast.getTextOfLatestToast());
        type(settings, R.id.et_relpace_newphone, NEW_PHONE);
        Button fetch = (Button) settings.findViewById(R.id.btn_featch_code);
        // Fetching a code starts a countdown: the button is disabled and its text ends in the
        // seconds character.
        click(settings, R.id.btn_featch_code);
        await(() -> !fetch.isEnabled());
        assertTrue(fetch.getText().toString().endsWith("秒"));
        // The real code is read back from the backend under the modify_phone type.
        type(settings, R.id.et_relpace_code, backend.lastCode(NEW_PHONE, "modify_phone"));
        click(settings, R.id.btn_relpace);
        awaitToast("手机号更换成功");
        assertTrue(settings.isFinishing());
        assertNull(AccountModel.getInstance().getSessionId());
    }

    @Test
    public void logoutFromSettings() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The session id, the login flag and an entry in the session preferences are set by hand,
        // without a sign-in, so the logout has something to clear.
        AccountModel.getInstance().setSessionId("session");
        AccountModel.getInstance().setLogin(true);
        app.getSharedPreferences("session", Context.MODE_PRIVATE).edit().putString("live", "1").commit();
        Activity settings = start(CommonActivity.class, CommonActivity.createIntent(app, PageType.SETTING));
        click(settings, R.id.tv_setting_logout);
        assertEquals(LoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertTrue(settings.isFinishing());
        assertNull(AccountModel.getInstance().getSessionId());
        assertFalse(AccountModel.getInstance().isLogin());
        assertTrue(app.getSharedPreferences("session", Context.MODE_PRIVATE).getAll().isEmpty());
    }
}

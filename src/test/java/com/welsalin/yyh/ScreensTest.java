package com.welsalin.yyh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.Button;
import android.widget.TextView;
import android.widget.VideoView;

import com.welsalin.yyh.constant.PageType;
import com.welsalin.yyh.model.AccountModel;
import com.welsalin.yyh.model.AppModel;
import com.welsalin.yyh.module.UIHelper;
import com.welsalin.yyh.module.account.fragments.ModifyPasswordFragment;
import com.welsalin.yyh.module.account.fragments.MsgLoginFragment;
import com.welsalin.yyh.module.account.fragments.PhoneLoginFragment;
import com.welsalin.yyh.module.main.MainActivity;
import com.welsalin.yyh.module.user.fragments.ProfileFragment;
import com.welsalin.yyh.module.web.WebActivity;
import com.welsalin.yyh.ui.activity.CommonActivity;
import com.welsalin.yyh.ui.fragment.other.SearchFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The sign-in screens and the main page, through the app's own code against the backend stand-in. */
public class ScreensTest extends BackendTestCase {
    /**
     * The screen under test; mainPage replaces it with the MainActivity built from the intent that
     * login started.
     */
    private Activity activity;

    @Test
    public void loginScreen() throws Exception {
        // the cold start of this test's application was answered with the seeded switches: let it
        // end, then start cold again with WeChat on and QQ off
        boolean[] ended = {false};
        // The wait has to finish before onCreate runs again, so the first startup's reply cannot
        // land after the new switches are set.
        AppModel.getInstance().whenInitEnded(() -> ended[0] = true);
        await(() -> ended[0]);
        // Set before the second onCreate, so the settings request made by that startup reads the
        // new switches.
        backend.setLoginSwitches(1, 2);
        // Re-running the application's onCreate repeats its startup, including the settings
        // request, without a new process.
        RuntimeEnvironment.getApplication().onCreate();
        activity = startLoginScreen().get();

        // The login video is stored in the app's private file area before the screen shows, and
        // the VideoView's path must be that same file.
        File video = activity.getFileStreamPath("app_login_video.mp4");
        assertTrue(video.length() > 0);
        assertEquals(video.getPath(), shadowOf((VideoView) activity.findViewById(R.id.mvv_login_bg)).getVideoPath());
        assertTrue(activity.findViewById(R.id.btn_login_wx).isShown());
        assertFalse(activity.findViewById(R.id.btn_login_qq).isShown());
        TextView service = (TextView) activity.findViewById(R.id.tv_login_service);
        assertTrue(service.getPaint().isUnderlineText());
        click(activity, R.id.tv_login_service);
        // The service text starts WebActivity with the user-agreement URL taken from the settings
        // loaded at startup.
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(AppModel.getInstance().getPlatInfo().getUserAgreement(), web.getStringExtra(UIHelper.EXTRA_WEB_URL));
    }

    @Test
    public void phoneLogin() throws Exception {
        activity = startLoginScreen().get();
        click(activity, R.id.btn_login_phone);
        assertTrue(page(activity) instanceof PhoneLoginFragment);
        // With both fields empty the click is refused on the device with a toast, so no wait is
        // needed.
        click(activity, R.id.btn_phone_login);
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.et_phone_login_phone, SEEDED_PHONE);
        type(activity, R.id.et_phone_login_pwd, "654321");
        click(activity, R.id.btn_phone_login);
        awaitToast("账号或密码错误");
        assertNull(shadowOf(activity).getNextStartedActivity());
        type(activity, R.id.et_phone_login_pwd, "123456");
        click(activity, R.id.btn_phone_login);
        // The seeded password 123456 succeeds: MainActivity is started and the login screen
        // finishes.
        Intent main = awaitStarted(activity);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void smsLogin() throws Exception {
        activity = startLoginScreen().get();
        click(activity, R.id.btn_login_phone);
        click(activity, R.id.tv_phone_login_msg);
        assertTrue(page(activity) instanceof MsgLoginFragment);
        Button fetch = (Button) activity.findViewById(R.id.btn_featch_code);
        // Ten digits leave the fetch button disabled; only the eleven-digit seeded number enables
        // it.
        type(activity, R.id.et_sms_phone, "1380013800");
        assertFalse(fetch.isEnabled());
        type(activity, R.id.et_sms_phone, SEEDED_PHONE);
        assertTrue(fetch.isEnabled());
        click(activity, R.id.btn_featch_code);
        await(() -> backend.lastCode(SEEDED_PHONE, "login") != null);
        type(activity, R.id.et_sms_code, backend.lastCode(SEEDED_PHONE, "login"));
        // An eleven-digit number starting with 2 is rejected locally with phone_formal_error,
        // before any login call.
        type(activity, R.id.et_sms_phone, "23800138000");
        click(activity, R.id.btn_msg_login);
        assertEquals(activity.getString(R.string.phone_formal_error), ShadowToast.getTextOfLatestToast());
        type(activity, R.id.et_sms_phone, SEEDED_PHONE);
        click(activity, R.id.btn_msg_login);
        assertEquals(MainActivity.class.getName(), awaitStarted(activity).getComponent().getClassName());
        // After an SMS sign-in the account records login type 2, the same value LoginHelperTest
        // checks.
        assertEquals(2, AccountModel.getInstance().getLoginType());
    }

    @Test
    public void passwordReset() throws Exception {
        activity = startLoginScreen().get();
        click(activity, R.id.btn_login_phone);
        type(activity, R.id.et_phone_login_phone, SEEDED_PHONE);
        // The forgot link carries the phone already typed into ModifyPasswordFragment's phone
        // field.
        click(activity, R.id.tv_phone_login_forget);
        assertTrue(page(activity) instanceof ModifyPasswordFragment);
        assertEquals(SEEDED_PHONE, text(activity, R.id.et_modify_phone));
        Button code = (Button) activity.findViewById(R.id.btn_get_code);
        click(activity, R.id.btn_get_code);
        // The code button disables once the request is accepted and then shows a countdown ending
        // in 秒.
        await(() -> !code.isEnabled());
        assertTrue(code.getText().toString().endsWith("秒"));
        // Reset codes are kept under the purpose rst_pass, apart from login codes.
        type(activity, R.id.et_modify_code, backend.lastCode(SEEDED_PHONE, "rst_pass"));
        type(activity, R.id.et_modify_newpass, "abc123");
        click(activity, R.id.tv_modify_login);
        // A successful reset also signs in: MainActivity starts and the new password becomes the
        // stored login password.
        assertEquals(MainActivity.class.getName(), awaitStarted(activity).getComponent().getClassName());
        assertEquals("abc123", AccountModel.getInstance().getLoginPwd());
    }

    @Test
    public void mainPage() throws Exception {
        activity = startLoginScreen().get();
        click(activity, R.id.btn_login_phone);
        type(activity, R.id.et_phone_login_phone, SEEDED_PHONE);
        type(activity, R.id.et_phone_login_pwd, "123456");
        click(activity, R.id.btn_phone_login);
        // Building MainActivity from the started intent runs the real activity with the extras
        // login gave it.
        activity = Robolectric.buildActivity(MainActivity.class, awaitStarted(activity)).setup().get();
        TextView nickname = (TextView) activity.findViewById(R.id.tv_me_nickname);
        // The nickname fills in only after the user-info reply arrives, so it is awaited rather
        // than read at once.
        await(() -> nickname.getText().length() > 0);
        assertEquals("小鱼", nickname.getText().toString());
        assertEquals(activity.getString(R.string.me_id, "10001"), text(activity, R.id.tv_me_id));
        ProfileFragment profile = (ProfileFragment) ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.fl_main_content);
        // formatCount turns 123456 into "12.3w", so 123456 shown in units of ten thousand with one
        // decimal.
        assertEquals("12.3w", profile.formatCount("123456"));
        click(activity, R.id.ll_me_balance);
        Intent balance = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommonActivity.class.getName(), balance.getComponent().getClassName());
        // The balance tile opens CommonActivity with PageType.BLANCE as the content type, -1
        // marking a missing extra.
        assertEquals(PageType.BLANCE, balance.getIntExtra(UIHelper.EXTRA_CONTENT_TYPE, -1));
        click(activity, R.id.tv_main_search);
        // Search replaces the content of fl_main_content, the container that held ProfileFragment.
        assertTrue(((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.fl_main_content) instanceof SearchFragment);
    }
}

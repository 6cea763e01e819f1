package com.welsalin.yyh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.TextView;

import com.welsalin.yyh.api.http.ApiClient;
import com.welsalin.yyh.api.http.RequestSchedulers;
import com.welsalin.yyh.api.http.ResponseSubscriber;
import com.welsalin.yyh.event.LoginEvent;
import com.welsalin.yyh.event.UserInfoEvent;
import com.welsalin.yyh.helper.LoginHelper;
import com.welsalin.yyh.model.entity.PhoneCode;
import com.welsalin.yyh.module.account.activities.LoginActivity;

import backend.BackendServer;
import backend.BackendState;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/**
 * Base of the tests that talk to the backend stand-in, which BackendRunner starts (once per JVM, on
 * the app's api port) and resets before each test; the test takes the running server's state. The
 * test hears EventBus while it runs (its own @Subscribe methods too) and keeps the last LoginEvent
 * and UserInfoEvent. It also holds what the tests share: signing in the seeded user (SEEDED_PHONE,
 * password 123456), asking for a code, and clicking, typing and reading on a page.
 */
@RunWith(BackendRunner.class)
public abstract class BackendTestCase {
    /** The stand-in's seeded user (BackendState.reset). */
    protected static final String SEEDED_PHONE = "13800138000";

    protected BackendState backend;
    private LoginEvent login;
    private UserInfoEvent userInfo;

    @Before
    public void startBackend() throws Exception {
        backend = BackendServer.start(BackendServer.DEFAULT_PORT).state();
    }

    @Before
    public void listen() {
        EventBus.getDefault().register(this);
    }

    @After
    public void stopListening() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onLogin(LoginEvent event) {
        login = event;
    }

    @Subscribe
    public void onUserInfo(UserInfoEvent event) {
        userInfo = event;
    }

    /** The next LoginEvent (replies arrive on the main looper, so call it after the request). */
    protected LoginEvent awaitLogin() throws InterruptedException {
        login = null;
        await(() -> login != null);
        return login;
    }

    /** The next UserInfoEvent, as awaitLogin. */
    protected UserInfoEvent awaitUserInfo() throws InterruptedException {
        userInfo = null;
        await(() -> userInfo != null);
        return userInfo;
    }

    /** Signs in through LoginHelper with the password of the stand-in's users, 123456. */
    protected void signIn(String phone) throws InterruptedException {
        LoginHelper.login(phone, "123456");
        assertEquals(0, awaitLogin().code);
    }

    /** Asks the api for a verification code: "sent", or the message the failure hook gets. */
    protected static String requestCode(String phone, String type) throws InterruptedException {
        final String[] reply = new String[1];
        ApiClient.getInstance().getAccountService().getVerificationCode(phone, type)
                .compose(RequestSchedulers.<PhoneCode>transformData())
                .subscribe(new ResponseSubscriber<PhoneCode>() {
                    @Override
                    protected void onSuccess(PhoneCode phoneCode) {
                        reply[0] = "sent";
                    }

                    @Override
                    protected void onFailure(String msg) {
                        reply[0] = msg;
                    }
                });
        await(() -> reply[0] != null);
        return reply[0];
    }

    /**
     * Starts the launcher as a phone does and lets replies arrive until its login screen is up;
     * the controller gives the activity and can end it.
     */
    protected static ActivityController<LoginActivity> startLoginScreen() throws InterruptedException {
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        await(() -> page(login.get()) != null);
        return login;
    }

    /** The next activity that the given one starts, once a reply has led to it. */
    protected static Intent awaitStarted(Activity from) throws InterruptedException {
        Intent[] started = new Intent[1];
        await(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        return started[0];
    }

    /** Lets replies arrive on the main looper until done, for at most five seconds. */
    protected static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("no reply in time");
            }
            Thread.sleep(10);
            idle();
        }
    }

    /** Runs what is due on the main looper. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void awaitToast(String text) throws InterruptedException {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Clicks a view of the page and runs what the click posted. */
    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The fragment a page hosts in its fragment container. */
    protected static Fragment page(Activity activity) {
        return ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.fl_fragment_container);
    }
}

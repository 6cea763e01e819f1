package com.welsalin.yyh;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.welsalin.yyh.event.LoginEvent;
import com.welsalin.yyh.event.UserInfoEvent;
import com.welsalin.yyh.module.account.activities.LoginActivity;

import backend.BackendServer;
import backend.BackendState;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/**
 * Base of the tests that talk to the backend stand-in, which BackendRunner starts (once per JVM)
 * and resets before each test; the test reaches it on the port of the app's api base URL. The test hears EventBus while it runs
 * (its own @Subscribe methods too) and keeps the last LoginEvent and UserInfoEvent.
 */
@RunWith(BackendRunner.class)
public abstract class BackendTestCase {
    protected BackendState backend;
    private LoginEvent login;
    private UserInfoEvent userInfo;

    @Before
    public void startBackend() throws Exception {
        int port = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.api_base_url)).getPort();
        backend = BackendServer.start(port).state();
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

    /** Starts the launcher as a phone does and lets replies arrive until its login screen is up. */
    protected static LoginActivity startLoginScreen() throws InterruptedException {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        await(() -> login.getSupportFragmentManager().findFragmentById(R.id.fl_fragment_container) != null);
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
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}

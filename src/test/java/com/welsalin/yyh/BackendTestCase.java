package com.welsalin.yyh;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;

import backend.BackendServer;
import backend.BackendState;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/**
 * Base of the tests that talk to the backend stand-in: starts it (once per JVM) on the port of the
 * app's api base URL and resets its state before each test.
 */
@RunWith(BackendRunner.class)
public abstract class BackendTestCase {
    protected BackendState backend;

    @Before
    public void startBackend() throws Exception {
        int port = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.api_base_url)).getPort();
        backend = BackendServer.start(port).state();
        backend.reset();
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

package com.welsalin.yyh;

import backend.BackendServer;

import org.junit.runner.notification.RunNotifier;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import java.io.IOException;
import java.io.UncheckedIOException;

/**
 * Robolectric runner that loads the backend stand-in (package backend) outside the sandbox, so one
 * server and one state serve every sandbox in the JVM. It starts the server (on its default port,
 * the app's api port) and resets its state before each test's application is created, so the
 * app's cold start (App.onCreate) is answered by the seeded state.
 */
public class BackendRunner extends RobolectricTestRunner {
    public BackendRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected void runChild(FrameworkMethod method, RunNotifier notifier) {
        try {
            BackendServer.start(BackendServer.DEFAULT_PORT).state().reset();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        super.runChild(method, notifier);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("backend.")
                .build();
    }
}

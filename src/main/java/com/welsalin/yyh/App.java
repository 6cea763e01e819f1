/*
 * The application: keeps the application context for the classes that have none of their own
 * (toasts, settings, the stored account) and asks the server for the app's settings at start.
 */
package com.welsalin.yyh;

import android.app.Application;
import android.content.Context;

import com.welsalin.yyh.model.AppModel;

public class App extends Application {
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        AppModel.getInstance().requestInitInfo();
    }

    public static Context getContext() {
        return context;
    }
}

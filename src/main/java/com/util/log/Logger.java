/*
 * The app's logger, written over android.util.Log: error() formats its message with the
 * arguments and logs it at error level under one tag.
 */
package com.util.log;

import android.util.Log;

public class Logger {
    private static final String TAG = "Logger";

    /**
     * With no arguments the message is logged as it is (a null message as "null"); otherwise it
     * is a String.format pattern for the arguments.
     */
    public static void error(String msg, Object... args) {
        Log.e(TAG, args.length == 0 ? String.valueOf(msg) : String.format(msg, args));
    }
}

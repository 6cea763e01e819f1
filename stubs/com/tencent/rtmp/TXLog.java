/*
 * Stands in for the live SDK's logger: each level writes through android.util.Log.
 */
package com.tencent.rtmp;

import android.util.Log;

public final class TXLog {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}

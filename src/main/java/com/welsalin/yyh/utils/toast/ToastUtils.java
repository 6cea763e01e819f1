/*
 * Shows short toasts over the application context, so callers need no context of their own.
 */
package com.welsalin.yyh.utils.toast;

import android.widget.Toast;

import com.welsalin.yyh.App;

public class ToastUtils {

    public static void show(String msg) {
        Toast.makeText(App.getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}

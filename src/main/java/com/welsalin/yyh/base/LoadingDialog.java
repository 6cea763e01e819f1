/*
 * The loading dialog of a base fragment: made on the first show and kept for the next ones;
 * hide() dismisses it when it shows.
 */
package com.welsalin.yyh.base;

import android.app.ProgressDialog;
import android.content.Context;

class LoadingDialog {

    private ProgressDialog dialog;

    void show(Context context, String message, boolean cancelable) {
        if (dialog == null) {
            dialog = new ProgressDialog(context);
        }
        dialog.setMessage(message);
        dialog.setCancelable(cancelable);
        dialog.show();
    }

    void hide() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}

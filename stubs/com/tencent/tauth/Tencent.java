/*
 * Stand-in for the QQ sign-in SDK, which no registry serves. It plays the QQ app on this device:
 * login grants the app sign-in for the QQ account signed in here and answers, on the main thread,
 * with that account's user as JSON (openid, nickname, figureurl_qq_2, sex). Without an app id the
 * sign-in fails.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {
    /** The QQ account signed in to the QQ app on this device, and its profile. */
    public static String signedInAccount = "qq_account";
    private static final String signedInNickname = "QQ用户";
    private static final String signedInSex = "男";

    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public int login(Activity activity, String scope, final IUiListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(appId)) {
                    listener.onError(new UiError(-1, "appid is empty"));
                    return;
                }
                try {
                    JSONObject user = new JSONObject();
                    user.put("openid", signedInAccount);
                    user.put("nickname", signedInNickname);
                    user.put("figureurl_qq_2", "qq/" + signedInAccount + ".png");
                    user.put("sex", signedInSex);
                    listener.onComplete(user);
                } catch (JSONException e) {
                    listener.onError(new UiError(-2, e.getMessage()));
                }
            }
        });
        return 0;
    }
}

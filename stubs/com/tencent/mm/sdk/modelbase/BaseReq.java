/*
 * Stand-in for the WeChat SDK (sign-in and billing), which no registry serves: a request the app
 * hands to the WeChat app. It travels to the answering activity inside an intent's extras.
 */
package com.tencent.mm.sdk.modelbase;

import android.os.Bundle;

public abstract class BaseReq {
    public String transaction;

    public abstract int getType();

    public void toBundle(Bundle bundle) {
        bundle.putInt("_wxapi_command_type", getType());
        bundle.putString("_wxapi_basereq_transaction", transaction);
    }
}

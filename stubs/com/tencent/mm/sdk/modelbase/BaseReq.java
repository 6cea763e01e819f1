/*
 * Stand-in for the WeChat SDK (sign-in and billing), which no registry serves: a request the app
 * hands to the WeChat app.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
    public abstract int getType();
}

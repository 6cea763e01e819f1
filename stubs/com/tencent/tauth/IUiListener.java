/*
 * Stand-in for the QQ sign-in SDK, which no registry serves: what Tencent.login calls back.
 */
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}

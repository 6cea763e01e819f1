/*
 * The subscriber the screens give to an api call: onSuccess gets the reply, onFailure the message
 * (the server's msg, or what went wrong on the way), which it shows as a toast unless a subscriber
 * does something else with it.
 */
package com.welsalin.yyh.api.http;

import com.welsalin.yyh.utils.toast.ToastUtils;

import rx.Subscriber;

public abstract class ResponseSubscriber<T> extends Subscriber<T> {

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        onFailure(e.getMessage());
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    protected abstract void onSuccess(T t);

    protected void onFailure(String msg) {
        ToastUtils.show(msg);
    }
}

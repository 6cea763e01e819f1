/*
 * The subscriber the screens give to an api call: onSuccess gets the reply, onFailure the message
 * to show (the server's msg, or what went wrong on the way).
 */
package com.welsalin.yyh.api.http;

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

    protected abstract void onFailure(String msg);
}

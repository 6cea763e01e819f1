/*
 * Shows the server's answer to a request as a toast: the reply's msg when it took the request,
 * the refusal otherwise. A screen that does more on success calls super.onSuccess first.
 */
package com.welsalin.yyh.api.http;

import com.welsalin.yyh.model.entity.BaseResult;
import com.welsalin.yyh.utils.toast.ToastUtils;

public class ShowAnswerSubscriber<R extends BaseResult> extends ResponseSubscriber<R> {

    @Override
    protected void onSuccess(R result) {
        ToastUtils.show(result.msg);
    }
}

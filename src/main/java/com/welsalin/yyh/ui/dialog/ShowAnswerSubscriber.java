/*
 * Shows the server's answer to a dialog's request as a toast: the reply's msg when it took the
 * request, the refusal otherwise.
 */
package com.welsalin.yyh.ui.dialog;

import com.welsalin.yyh.api.http.ResponseSubscriber;
import com.welsalin.yyh.model.entity.BaseResult;
import com.welsalin.yyh.utils.toast.ToastUtils;

class ShowAnswerSubscriber<R extends BaseResult> extends ResponseSubscriber<R> {

    @Override
    protected void onSuccess(R result) {
        ToastUtils.show(result.msg);
    }
}

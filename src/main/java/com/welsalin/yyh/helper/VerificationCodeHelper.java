/*
 * Asks the server to text a verification code of a type ("bind_phone", "rebate", "true_name") to
 * a phone. A sent code needs no answer on the page; a refusal shows as a toast.
 */
package com.welsalin.yyh.helper;

import com.welsalin.yyh.api.http.ApiClient;
import com.welsalin.yyh.api.http.RequestSchedulers;
import com.welsalin.yyh.api.http.ResponseSubscriber;
import com.welsalin.yyh.model.entity.PhoneCode;

import rx.Subscription;

public class VerificationCodeHelper {

    public static Subscription send(String phone, String type) {
        return ApiClient.getInstance().getAccountService()
                .getVerificationCode(phone, type)
                .compose(RequestSchedulers.<PhoneCode>transformData())
                .subscribe(new ResponseSubscriber<PhoneCode>() {
                    @Override
                    protected void onSuccess(PhoneCode phoneCode) {
                    }
                });
    }
}

package com.welsalin.yyh.api.http;

import static org.junit.Assert.assertEquals;

import com.welsalin.yyh.BackendTestCase;
import com.welsalin.yyh.model.entity.PhoneCode;

import org.junit.Test;

public class RequestSchedulersTest extends BackendTestCase {

    @Test
    public void failingStatusReachesFailureHookWithServerMessage() throws Exception {
        final String[] reply = new String[1];
        ApiClient.getInstance().getAccountService().getVerificationCode("12345", "login")
                .compose(RequestSchedulers.<PhoneCode>getInstance())
                .subscribe(new ResponseSubscriber<PhoneCode>() {
                    @Override
                    protected void onSuccess(PhoneCode phoneCode) {
                        reply[0] = "success";
                    }

                    @Override
                    protected void onFailure(String msg) {
                        reply[0] = msg;
                    }
                });
        await(() -> reply[0] != null);
        assertEquals("手机号格式不正确", reply[0]);
    }
}

/*
 * Binds a phone number to a user signed in through WeChat or QQ: the phone gets a "bind_phone" SMS
 * code, and the phone with its code goes to UserService.bindPhone with the user's type and unionid.
 * Once bound, the user signs in again through LoginHelper.authUser when needAuth is set (the login
 * page that sent the user here acts on its LoginEvent), and this page closes.
 */
package com.welsalin.yyh.module.account.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import com.welsalin.core.widget.CountdownButton;
import com.welsalin.yyh.R;
import com.welsalin.yyh.api.http.ApiClient;
import com.welsalin.yyh.api.http.RequestSchedulers;
import com.welsalin.yyh.api.http.ShowAnswerSubscriber;
import com.welsalin.yyh.helper.LoginHelper;
import com.welsalin.yyh.helper.VerificationCodeHelper;
import com.welsalin.yyh.listener.SimpleTextWatcher;
import com.welsalin.yyh.model.entity.BaseResult;
import com.welsalin.yyh.model.entity.third.AuthUser;
import com.welsalin.yyh.module.UIHelper;
import com.welsalin.yyh.utils.image.ImageUrlUtils;

import rx.subscriptions.CompositeSubscription;

public class BindPhoneActivity extends AppCompatActivity {

    /**
     * Holds every request this page starts, both code sends and the bind, so onDestroy can cancel
     * them together; clear unsubscribes them and leaves the set usable.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    private AuthUser authUser;
    private boolean needAuth;
    private EditText mEtPhone;
    private EditText mEtCode;
    private CountdownButton mGetCodeButton;

    /**
     * The extras go under UIHelper's keys, and onCreate reads them back under the same keys; a
     * missing needAuth reads as false.
     */
    public static Intent createIntent(Context context, AuthUser authUser, boolean needAuth) {
        Intent intent = new Intent(context, BindPhoneActivity.class);
        intent.putExtra(UIHelper.EXTRA_AUTH_INFO, authUser);
        intent.putExtra(UIHelper.EXTRA_AUTH_TYPE, needAuth);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone);
        // authUser is read without a null check and bindPhone dereferences it, so this page has to
        // be opened through createIntent with a user.
        authUser = (AuthUser) getIntent().getSerializableExtra(UIHelper.EXTRA_AUTH_INFO);
        needAuth = getIntent().getBooleanExtra(UIHelper.EXTRA_AUTH_TYPE, false);
        mEtPhone = (EditText) findViewById(R.id.et_bind_phone);
        mEtCode = (EditText) findViewById(R.id.et_bind_code);
        mGetCodeButton = (CountdownButton) findViewById(R.id.btn_bind_code);

        // The code button works for a full-length number and while no countdown runs.
        mEtPhone.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Enabled only at exactly 11 characters, and a running countdown keeps it disabled
                // even when the length matches.
                mGetCodeButton.setEnabled(s.length() == 11 && !mGetCodeButton.isCounting());
            }
        });
        mGetCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = mEtPhone.getText().toString();
                // The button can be enabled at 11 characters while isPhoneValid still rejects the
                // number; the click then sends nothing and shows nothing.
                if (ImageUrlUtils.isPhoneValid(phone)) {
                    // send returns a subscription, added here so leaving the page cancels a
                    // pending code request.
                    subscriptions.add(VerificationCodeHelper.send(phone, "bind_phone"));
                }
            }
        });
        findViewById(R.id.btn_bind_phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = mEtPhone.getText().toString();
                // Only the code is trimmed; the phone goes as typed.
                String code = mEtCode.getText().toString().trim();
                if (ImageUrlUtils.isPhoneValid(phone) && ImageUrlUtils.isCodeValid(code)) {
                    bindPhone(phone, code);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancelling here keeps a late reply from calling LoginHelper.authUser or finish on a
        // destroyed page.
        subscriptions.clear();
        super.onDestroy();
    }

    private void bindPhone(String phone, String code) {
        // The phone and code go with the type and unionid of the third-party user; the three
        // trailing numbers are passed as fixed values.
        subscriptions.add(ApiClient.getInstance().getUserService()
                .bindPhone(phone, code, authUser.getType(), authUser.getUnionId(), 1, 0, 0)
                .compose(RequestSchedulers.<BaseResult>transformResult())
                .subscribe(new ShowAnswerSubscriber<BaseResult>() {
                    @Override
                    protected void onSuccess(BaseResult result) {
                        // super.onSuccess runs first so the base subscriber's own handling of the
                        // reply still happens.
                        super.onSuccess(result);
                        // With needAuth the user signs in again through account/third_login now
                        // that the phone is bound, and the login page that opened this one
                        // receives the LoginEvent; without it the page just closes.
                        if (needAuth) {
                            LoginHelper.authUser(authUser);
                        }
                        finish();
                    }
                }));
    }
}

/*
 * Logs in with a phone number and an SMS code. The fetch button is enabled only while exactly 11
 * characters are typed and no countdown is running; pressing it validates the number and requests
 * a "login" code. The login button validates the number and a 4-character trimmed code, then calls
 * LoginHelper.loginByPhone. The result comes back as a LoginEvent and is acted on only when
 * AccountModel's login type is 2.
 */
package com.welsalin.yyh.module.account.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;

import com.welsalin.core.widget.CountdownButton;
import com.welsalin.yyh.R;
import com.welsalin.yyh.api.http.ApiClient;
import com.welsalin.yyh.api.http.RequestSchedulers;
import com.welsalin.yyh.api.http.ResponseSubscriber;
import com.welsalin.yyh.base.BaseFragment2;
import com.welsalin.yyh.event.LoginEvent;
import com.welsalin.yyh.helper.LoginHelper;
import com.welsalin.yyh.listener.SimpleTextWatcher;
import com.welsalin.yyh.model.AccountModel;
import com.welsalin.yyh.model.entity.PhoneCode;
import com.welsalin.yyh.module.UIHelper;
import com.welsalin.yyh.utils.text.PhoneNumberUtils;
import com.welsalin.yyh.utils.toast.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MsgLoginFragment extends BaseFragment2 {

    @Bind(R.id.et_sms_phone)
    EditText mPhoneNumField;
    @Bind(R.id.et_sms_code)
    EditText mPhoneCodeField;
    /**
     * A CountdownButton; its isCounting state feeds the enable rule in the phone-number watcher.
     */
    @Bind(R.id.btn_featch_code)
    CountdownButton mGetCodeButton;
    @Bind(R.id.btn_msg_login)
    Button mLoginButton;


    public static MsgLoginFragment newInstance() {
        return new MsgLoginFragment();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_msg_login;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        setTitleWithColor(R.string.login_msg_title, R.color.white);


        //注册手机号输入监听
        mPhoneNumField.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // For example, 10 characters disables the button, and 11 characters during a
                // countdown leaves it disabled.
                if (s.length() == 11 && !mGetCodeButton.isCounting()) {
                    mGetCodeButton.setEnabled(true);
                } else {
                    mGetCodeButton.setEnabled(false);
                }
            }
        });

        //注册验证码输入监听
        mPhoneCodeField.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //登陆手机号
        mLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only the code is trimmed; the phone number is passed on exactly as typed.
                String phoneCode = mPhoneCodeField.getText().toString()
                        .trim();
                String phoneNum = mPhoneNumField.getText().toString();

                // && short-circuits, so the code is checked and toasted only after the phone
                // passes, giving at most one toast per click.
                if (validatePhone(phoneNum) && validateCode(phoneCode)) {

                    LoginHelper.loginByPhone(phoneNum, phoneCode);
                }
            }
        });

        //发送验证码
        mGetCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phoneNum = mPhoneNumField.getText().toString();
                if (validatePhone(phoneNum)) {
                    sendSmsCode(phoneNum, "login");
                }
            }
        });

    }

    //验证手机号
    private boolean validatePhone(String phone) {
        // Empty input and a bad format get different toasts; the result is true only when
        // PhoneNumberUtils accepts a non-empty number.
        boolean result = false;

        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show("手机号不能为空");
        } else if (!PhoneNumberUtils.isValid(phone)) {
            ToastUtils.show(getActivity().getResources().getString(R.string.phone_formal_error));
        } else {
            result = true;
        }

        return result;

    }

    //验证验证码
    private boolean validateCode(String code) {
        boolean result = false;

        // Only the length is checked: any 4 characters, e.g. "12a4", pass, while "123" or "12345"
        // show the toast.
        if (code.length() == 4) {
            result = true;
        } else {
            ToastUtils.show("请输入正确的手机验证码");
        }
        return result;
    }

    // 发送短信验证码
    private void sendSmsCode(String phone, String type) {
        // This fragment reacts only to a failure, by showing the message.
        addSubscription(ApiClient.getInstance().getAccountService()
                .getVerificationCode(phone, type).compose(RequestSchedulers
                        .<PhoneCode>transformData())
                .subscribe(
                        new ResponseSubscriber<PhoneCode>() {

                            @Override
                            protected void onSuccess(PhoneCode phoneCode) {

                            }

                            @Override
                            protected void onFailure(String msg) {
                                ToastUtils.show(msg);
                            }
                        }));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LoginEvent event) {
        // Events are ignored here unless the login type is 2. Code 0 sets and caches the login
        // flag, then opens the main page; other codes show event.message.
        if (AccountModel.getInstance().getLoginType() == LoginHelper.LOGIN_TYPE_MESSAGE) {
            if (event.code == 0) {
                ToastUtils.show("登录成功");
                AccountModel.getInstance().setLogin(true);
                AccountModel.getInstance().writeToCache();
                UIHelper.showMainPage(getActivity());
            } else {
                ToastUtils.show(event.message);
            }
        }
    }

}

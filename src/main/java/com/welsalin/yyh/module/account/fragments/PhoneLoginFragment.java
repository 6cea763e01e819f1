/*
 * Signs in with a phone number and a password through LoginHelper.login; the outcome comes back as
 * a LoginEvent while the view exists. An empty field is named in a toast and nothing is sent. From
 * here the SMS-code sign-in and the password reset (for the typed number) open in this page's
 * place.
 */
package com.welsalin.yyh.module.account.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.welsalin.yyh.R;
import com.welsalin.yyh.base.BaseFragment2;
import com.welsalin.yyh.event.LoginEvent;
import com.welsalin.yyh.helper.LoginHelper;
import com.welsalin.yyh.model.AccountModel;
import com.welsalin.yyh.module.UIHelper;
import com.welsalin.yyh.utils.toast.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PhoneLoginFragment extends BaseFragment2 {

    /**
     * Package-private so the binder in the same package can assign it directly.
     */
    @Bind(R.id.et_phone_login_phone)
    EditText mEtPhone;
    @Bind(R.id.et_phone_login_pwd)
    EditText mEtPassword;

    public static PhoneLoginFragment newInstance() {
        return new PhoneLoginFragment();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Registering here and unregistering in onDestroyView pairs the two, so a LoginEvent is
        // handled only while the view exists; registering the same subscriber twice would make
        // EventBus throw.
        EventBus.getDefault().register(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_phone_login;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        setTitle(R.string.screens_phone_login_title);
    }

    @OnClick({R.id.btn_phone_login, R.id.tv_phone_login_msg, R.id.tv_phone_login_forget})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_phone_login:
                // The phone is trimmed but the password is taken as typed, so spaces in a password
                // count.
                String phone = mEtPhone.getText().toString().trim();
                String password = mEtPassword.getText().toString();
                // The phone is checked first, so with both fields empty only the phone toast
                // shows.
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.show("手机号不能为空");
                } else if (TextUtils.isEmpty(password)) {
                    ToastUtils.show("密码不能为空");
                } else {
                    // The loading dialog stays up until onMessageEvent hides it, whatever the
                    // outcome.
                    showLoadingDialog(false);
                    LoginHelper.login(phone, password);
                }
                break;
            case R.id.tv_phone_login_msg:
                showFragment(MsgLoginFragment.newInstance());
                break;
            case R.id.tv_phone_login_forget:
                // The trimmed number is handed on even when empty, so the reset page opens with
                // whatever was typed.
                showFragment(ModifyPasswordFragment.newInstance(mEtPhone.getText().toString().trim()));
                break;
        }
    }

    /**
     * threadMode MAIN delivers the event on the UI thread, so the toast and page change are safe
     * even when the event is posted from another thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LoginEvent event) {
        hideLoading();
        // Code 0 is success: the login flag is set and written to the cache before the main page
        // opens; any other code shows the event's message instead.
        if (event.code == 0) {
            AccountModel.getInstance().setLogin(true);
            AccountModel.getInstance().writeToCache();
            UIHelper.showMainPage(getActivity());
        } else {
            ToastUtils.show(event.message);
        }
    }
}

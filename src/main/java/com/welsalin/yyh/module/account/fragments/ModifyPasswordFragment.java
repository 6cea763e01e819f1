/*
 * Resets the password for a phone number fixed at creation, using an SMS code. The phone field is
 * filled and locked. The code button requests an "rst_pass" code; once the server accepts, the
 * button disables itself while a 60-second timer counts down on its label. The finish control
 * checks the code and the new password, then calls the reset API behind a loading dialog, and on
 * success stores the new password through LoginHelper. A LoginEvent received while the view exists
 * marks the account logged in, caches it and navigates to the main page.
 */
package com.welsalin.yyh.module.account.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.welsalin.yyh.R;
import com.welsalin.yyh.api.http.ApiClient;
import com.welsalin.yyh.api.http.RequestSchedulers;
import com.welsalin.yyh.api.http.ResponseSubscriber;
import com.welsalin.yyh.base.BaseFragment2;
import com.welsalin.yyh.event.LoginEvent;
import com.welsalin.yyh.helper.LoginHelper;
import com.welsalin.yyh.model.AccountModel;
import com.welsalin.yyh.model.entity.PhoneCode;
import com.welsalin.yyh.model.entity.UserEntity;
import com.welsalin.yyh.utils.CodeCountDownTimer;
import com.welsalin.yyh.utils.image.ImageUrlUtils;
import com.welsalin.yyh.utils.toast.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ModifyPasswordFragment extends BaseFragment2 {

    /**
     * newInstance stores the number with putSerializable, and onCreate reads it back with
     * getString, which works because the stored value is a String.
     */
    private static final String ARG_PHONE_NUMBER = "extra_phone_num";
    @Bind(R.id.et_modify_phone)
    EditText mEtModifyPhone;
    @Bind(R.id.et_modify_code)
    EditText mEtModifyCode;
    @Bind(R.id.btn_get_code)
    Button mGetCodeButton;
    @Bind(R.id.et_modify_pass)
    EditText mEtModifyPass;
    @Bind(R.id.et_modify_newpass)
    EditText mEtModifyNewpass;
    @Bind(R.id.tv_modify_login)
    TextView mTvModifyLogin;

    /**
     * Created in initView and cancelled in onDestroyView if still running; sendResetCode starts
     * it.
     */
    private CodeCountDownTimer countDownTimer;

    /**
     * Taken from the arguments, or the empty string when the fragment has no arguments.
     */
    private String phoneNumber;

    public static ModifyPasswordFragment newInstance(String phoneNumber) {
        ModifyPasswordFragment fragment = new ModifyPasswordFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PHONE_NUMBER, phoneNumber);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            phoneNumber = getArguments().getString(ARG_PHONE_NUMBER);
        } else {
            phoneNumber = "";
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);

        // Cancelling before the base destroys the view stops onTick and onFinish from updating the
        // button afterwards.
        if (countDownTimer.isRunning()) {
            countDownTimer.cancel();
        }

        super.onDestroyView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_modify_password;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        setTitle(R.string.set_modify_password);
        // Concatenating with "" turns a null number into the text "null" rather than throwing. The
        // field is disabled because the number comes only from the arguments.
        mEtModifyPhone.setText(phoneNumber + "");
        mEtModifyPhone.setEnabled(false);  //不可点击


        //发送验证码的时间计时器
        countDownTimer = new CodeCountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mGetCodeButton.setText(millisUntilFinished / 1000 + "秒");
            }

            @Override
            public void onFinish() {
                mGetCodeButton.setEnabled(true);
                mGetCodeButton.setText("获取验证码");
            }
        };

    }

    @OnClick({R.id.btn_get_code, R.id.tv_modify_login})
    public void onClick(View view) {
        switch (view.getId()) {
            // The type string "rst_pass" tells getVerificationCode which kind of code to send; the button is
            // disabled only after the request succeeds.
            case R.id.btn_get_code:
                //发送修改密码验证码
                sendResetCode(phoneNumber + "", "rst_pass");
                break;
            case R.id.tv_modify_login:
                //修改密码完成
                String code = mEtModifyCode.getText().toString();
                // Both checks must pass before resetPassword runs; otherwise the click does
                // nothing further in this method.
                if (ImageUrlUtils.isCodeValid(code)) {
                    String password = mEtModifyNewpass.getText().toString();
                    if (ImageUrlUtils.isValidPassword(password)) {
                        resetPassword(phoneNumber, password, code);
                    }
                }
                break;
        }
    }

    //密码重置接口
    private void resetPassword(final String phone, final String password, String code) {
        // onFailure hides this dialog; on success it stays up until the LoginEvent handler hides
        // it.
        showLoading(getActivity().getResources().getString(R.string.general_loading), false);

        addSubscription(ApiClient.getInstance()
                .getAccountService()
                .resetPassword(phone, password, code)
                .compose(RequestSchedulers.<UserEntity>transformData())
                .subscribe(new ResponseSubscriber<UserEntity>() {

                    @Override
                    protected void onSuccess(UserEntity userEntity) {
                        // The phone and password captured as final parameters are handed on; what
                        // follows is up to LoginHelper.
                        LoginHelper.savePassword(phone, password);
                    }

                    @Override
                    protected void onFailure(String msg) {
                        hideLoading();
                        ToastUtils.show(msg);
                    }
                }));
    }

    // 发送密码重置的验证码
    private void sendResetCode(String phoneNum, String type) {
        addSubscription(ApiClient.getInstance().getAccountService().getVerificationCode(phoneNum, type)
                .compose(RequestSchedulers.<PhoneCode>transformData())
                .subscribe(new ResponseSubscriber<PhoneCode>() {

                    @Override
                    protected void onSuccess(PhoneCode phoneCode) {
                        // The button is disabled before the timer starts and is enabled again only
                        // in the timer's onFinish.
                        mGetCodeButton.setEnabled(false);
                        countDownTimer.start();
                    }

                    @Override
                    protected void onFailure(String msg) {
                        ToastUtils.show(msg);
                    }
                }));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LoginEvent event) {
        hideLoading();
        if (event.code == 0) {
            AccountModel.getInstance().setLogin(true);
            AccountModel.getInstance().writeToCache();
            navigateToMain();
        } else {
            ToastUtils.show(event.message);
        }
    }
}

/*
 * Replaces the account's phone number in three user steps. The old number comes in through the
 * fragment arguments; only its first three and last four digits are shown, and the user types the
 * middle to confirm it. A new number gets an SMS code, and a successful send starts a 60-second
 * countdown on the fetch button. The new number and the code are then sent to the user service.
 * After a successful change the session is cleared if the user is logged in; otherwise a login
 * starts, and its result arrives as a LoginEvent on the main thread, which is why the fragment
 * registers with EventBus in onCreate and unregisters in onDestroy.
 */
package com.welsalin.yyh.module.user.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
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
import com.welsalin.yyh.helper.SessionUtils;
import com.welsalin.yyh.model.AccountModel;
import com.welsalin.yyh.model.entity.BaseResult;
import com.welsalin.yyh.model.entity.PhoneCode;
import com.welsalin.yyh.utils.CodeCountDownTimer;
import com.welsalin.yyh.utils.image.ImageUrlUtils;
import com.welsalin.yyh.utils.toast.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 更换手机号界面
 */

public class ModifyPhoneFragment extends BaseFragment2 {
    @Bind(R.id.tv_relpace_phone_front)
    TextView mTvRelpacePhoneFront;
    @Bind(R.id.et_relpace_phone)
    EditText mEtRelpacePhone;
    @Bind(R.id.tv_relpace_phone_after)
    TextView mTvRelpacePhoneAfter;
    @Bind(R.id.et_relpace_newphone)
    EditText mEtRelpaceNewphone;
    @Bind(R.id.et_relpace_code)
    EditText mEtRelpaceCode;
    @Bind(R.id.btn_featch_code)
    Button mGetCodeButton;
    @Bind(R.id.btn_relpace)
    Button mBtnRelpace;
    @Bind(R.id.btn_phone_proving)
    Button mBtnPhoneProving;

    /**
     * Full old phone number from the arguments, or "" when there are no arguments. The masked
     * display and both comparisons in onClick read it.
     */
    private String phone;
    /**
     * Created in initView and started only after a code is sent successfully. onDestroy cancels it
     * if it is still running, so no further ticks reach the button.
     */
    private CodeCountDownTimer countDownTimer;

    public static ModifyPhoneFragment newInstance(String phoneNum) {
        ModifyPhoneFragment modifyPhoneFragment = new ModifyPhoneFragment();
        Bundle bundle = new Bundle();
        // Stored under "extra_phone_num" and read back with getString in onCreate; a String is
        // Serializable, so both calls see the same value.
        bundle.putSerializable("extra_phone_num", phoneNum);
        modifyPhoneFragment.setArguments(bundle);
        return modifyPhoneFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs with the unregister in onDestroy. Without it onMessageEvent never receives the
        // login result.
        EventBus.getDefault().register(this);
        if (getArguments() != null) {
            phone = getArguments().getString("extra_phone_num");
        } else {
            phone = "";
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        if(countDownTimer.isRunning()){
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_modify_phone;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        setTitle(R.string.relpace_phone_title, R.color.me_btn_color);
        //开启手机验证
        mTvRelpacePhoneFront.setText(phone.substring(0, 3));
        // For the number 12345678901 the front shows 123 and the after shows 8901, which leaves
        // 4567 for the user to type into mEtRelpacePhone.
        mTvRelpacePhoneAfter.setText(phone.substring(phone.length() - 4, phone.length()));
        // Runs 60 000 ms with a tick every 1000 ms. Each tick shows millisUntilFinished / 1000
        // seconds, so 45 000 ms left reads 45秒. onFinish enables the button again and restores
        // its label.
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

    @OnClick({R.id.btn_relpace, R.id.btn_featch_code, R.id.btn_phone_proving})
    public void onClick(View view) {
        switch (view.getId()) {
            // Nothing is sent when isPhoneValid rejects the new number, and the button stays
            // enabled.
            case R.id.btn_featch_code:
                //获取验证码
                String inputPhone = mEtRelpaceNewphone.getText().toString();
                //判断手机号是否合格
                if (ImageUrlUtils.isPhoneValid(inputPhone)) {
                    //发送验证码
                    sendVerifyCode(inputPhone, "modify_phone");
                }
                break;
            case R.id.btn_phone_proving:
                // Rebuilds the old number from front, typed middle and after. It passes only when
                // it equals phone exactly.
                String typedPhone = mTvRelpacePhoneFront.getText().toString()
                        + mEtRelpacePhone.getText().toString()
                        + mTvRelpacePhoneAfter.getText().toString();
                if (typedPhone.equals(phone)) {
                    ToastUtils.show( "验证成功,请进行下一步！");
                    //将手机验证按钮设置为不可用,并设置背景为不可用样式
                    mBtnPhoneProving.setBackground(getActivity().getResources().getDrawable(R.drawable.btn_code_bg_unable));
                    mBtnPhoneProving.setText("验证成功");
                    mBtnPhoneProving.setEnabled(false);
                } else {
                    ToastUtils.show( "手机号不正确！");
                }
                break;
            case R.id.btn_relpace:
                //更换手机号
                String oldPhone =
                        mTvRelpacePhoneFront.getText().toString()
                                + mEtRelpacePhone.getText().toString()
                                + mTvRelpacePhoneAfter.getText().toString();
                String newPhone = mEtRelpaceNewphone.getText().toString();
                String code = mEtRelpaceCode.getText().toString();
                // The change goes ahead only when the rebuilt old number differs from the new one
                // and both isPhoneValid and isCodeValid accept the input.
                if (!oldPhone.equals(newPhone)) {
                    if (ImageUrlUtils.isPhoneValid(newPhone) && ImageUrlUtils.isCodeValid(code)) {
                        //更换手机号
                        changePhone(newPhone, code);
                    }
                } else {
                    ToastUtils.show( "旧手机号不能和新手机号一样！");
                }
                break;
        }
    }

    /**
     * 发送验证码
     */
    public void sendVerifyCode(String phone, String type) {
        // onClick passes the type "modify_phone". The button is disabled and the countdown started
        // only on success, so a failed send leaves the button clickable.
        addSubscription(ApiClient.getInstance().getAccountService()
                .getVerificationCode(phone, type)
                .compose(RequestSchedulers.transformData())
                .subscribe(new ResponseSubscriber<PhoneCode>() {
                    @Override
                    protected void onSuccess(PhoneCode phoneCode) {
                        mGetCodeButton.setEnabled(false);
                        countDownTimer.start();
                    }

                    @Override
                    protected void onFailure(String msg) {
                        ToastUtils.show( msg);
                    }
                }));
    }

    /**
     * 更换手机号
     *
     * @param newPhone 新手机号
     * @param code     验证码
     */
    public void changePhone(final String newPhone, String code) {
        // newPhone is final because the success callback reuses it to log in.
        addSubscription(ApiClient.getInstance().getUserService()
                .changePhone(newPhone, code)
                .compose(RequestSchedulers.mainScheduler())
                .subscribe(new ResponseSubscriber<BaseResult>() {
                    @Override
                    protected void onSuccess(BaseResult data) {
                        //改变手机号成功
                        //关闭loading
                        hideLoading();
                        ToastUtils.show( data.msg);
                        //判断是否已经登陆
                        if (AccountModel.getInstance().isLogin()) {
                            //已经登陆
                            //退出登陆,重新登陆
                            SessionUtils.clearSession();
                            finishPage();
                        } else {
                            //登陆
                            LoginHelper.login(newPhone, AccountModel.getInstance().getLoginPwd());
                        }
                    }

                    @Override
                    protected void onFailure(String msg) {
                        ToastUtils.show( msg);
                    }
                }));
    }

    /**
     * 登陆回调接口
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LoginEvent event) {
        //隐藏loading
        hideLoading();
        // Code 0 marks the login state, writes it to the cache and closes the page. Any other code
        // shows event.message and keeps the page open.
        if (event.code == 0) {
            //登录成功
            ToastUtils.show( "登录成功");
            //本地存储登陆状态
            AccountModel.getInstance().setLogin(true);
            //登陆成功写缓存
            AccountModel.getInstance().writeToCache();
            //关闭当前界面
            finishPage();
        } else {
            ToastUtils.show( event.message);
        }
    }
}

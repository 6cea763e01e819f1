/*
 * The settings page: changing the phone (ModifyPhoneFragment with the user's phone, once
 * user/get_my_infor has given it), changing the password (ModifyPasswordFragment) and logging out
 * (back to the login page, the account and the session stores cleared).
 */
package com.welsalin.yyh.module.user.fragments;

import android.text.TextUtils;
import android.view.View;

import butterknife.OnClick;

import com.welsalin.yyh.R;
import com.welsalin.yyh.api.http.ApiClient;
import com.welsalin.yyh.api.http.RequestSchedulers;
import com.welsalin.yyh.api.http.ResponseSubscriber;
import com.welsalin.yyh.base.BaseFragment2;
import com.welsalin.yyh.model.entity.UserEntity;
import com.welsalin.yyh.module.UIHelper;
import com.welsalin.yyh.module.account.fragments.ModifyPasswordFragment;

/**
 * Requests the user's info when the view is built, only to keep the phone number. Each of the
 * three entries is routed through onClick by id: phone change, password change and logout.
 */
public class SettingFragment extends BaseFragment2 {
    /**
     * The phone is null until getMyInfo succeeds and stays null if that request fails.
     */
    private String phone;

    public static SettingFragment newInstance() {
        return new SettingFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_setting;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // Unlike the other pages, the title is set without a color argument.
        setTitle(R.string.me_set);
        addSubscription(ApiClient.getInstance().getUserService().getMyInfo()
                .compose(RequestSchedulers.<UserEntity>transformData())
                .subscribe(new ResponseSubscriber<UserEntity>() {
                    @Override
                    protected void onSuccess(UserEntity user) {
                        phone = user.getPhoneNum();
                    }
                }));
    }

    @OnClick({R.id.tv_setting_phone, R.id.tv_setting_password, R.id.tv_setting_logout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_setting_phone:
                // Until a nonempty phone is known, tapping the phone entry does nothing.
                if (!TextUtils.isEmpty(phone)) {
                    showFragment(ModifyPhoneFragment.newInstance(phone));
                }
                break;
            case R.id.tv_setting_password:
                // The phone is passed as it stands, so this page can open with a null phone.
                showFragment(ModifyPasswordFragment.newInstance(phone));
                break;
            case R.id.tv_setting_logout:
                // Logout hands off to UIHelper with EVENT_LOGIN and does no other work here.
                UIHelper.goLoginPage(getActivity(), UIHelper.EVENT_LOGIN);
                break;
        }
    }
}

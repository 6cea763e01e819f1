/*
 * Shows the VIP price and name from AppModel and pays for VIP when the pay view is clicked. On
 * success the session is cleared, a PayEvent with "1" is posted on the default EventBus for other
 * listeners, and the hosting activity is finished. On failure the message is shown and the screen
 * stays open.
 */
package com.welsalin.yyh.module.user.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.welsalin.yyh.R;
import com.welsalin.yyh.api.http.ApiClient;
import com.welsalin.yyh.api.http.RequestSchedulers;
import com.welsalin.yyh.api.http.ResponseSubscriber;
import com.welsalin.yyh.base.BaseFragment2;
import com.welsalin.yyh.event.PayEvent;
import com.welsalin.yyh.helper.SessionUtils;
import com.welsalin.yyh.model.AppModel;
import com.welsalin.yyh.model.entity.BaseResult;
import com.welsalin.yyh.utils.toast.ToastUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * vip支付界面
 */

public class PayVipFragment extends BaseFragment2 {
    @Bind(R.id.tv_vip_money)
    TextView mTvVipMoney;
    @Bind(R.id.tv_vip_pay)
    TextView mTvVipPay;
    @Bind(R.id.tv_vip_name)
    TextView mTvVipName;

    public static PayVipFragment newInstance() {
        return new PayVipFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pay_vip;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        setTitle(R.string.me_vip, R.color.white);
        // Price and unit come from the cached trade info, so a price of 99 with unit "Y" shows
        // "99Y". The name line is the platform name followed by 会员.
        mTvVipMoney.setText(AppModel.getInstance().getTradeInfo().getVipPrice() + AppModel.getInstance().getTradeInfo().getrUnit());
        mTvVipName.setText(AppModel.getInstance().getPlatInfo().getFlatName() + "会员");
    }

    @OnClick(R.id.tv_vip_pay)
    public void onClick() {
        addSubscription(ApiClient.getInstance().getUserService().buyVip()
                .compose(RequestSchedulers.mainScheduler())
                .subscribe(new ResponseSubscriber<BaseResult>() {
                    @Override
                    protected void onSuccess(BaseResult baseResult) {
                        // The session is cleared before the event is posted and the activity
                        // finished, so PayEvent listeners already see the cleared session.
                        SessionUtils.clearSession();
                        EventBus.getDefault().post(new PayEvent("1"));
                        getActivity().finish();
                    }

                    @Override
                    protected void onFailure(String msg) {
                        // A failed payment leaves the page open, so the user can tap pay again.
                        ToastUtils.show( msg);
                    }
                }));
    }
}

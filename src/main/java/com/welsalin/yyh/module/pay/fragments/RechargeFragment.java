/*
 * The recharge page: lists the recharge choices of wallet/recharge_conf; choosing one places the
 * order (wallet/recharge) and hands the payment the server prepared to WeChat, whose answer comes
 * back to WXPayEntryActivity.
 */
package com.welsalin.yyh.module.pay.fragments;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.welsalin.yyh.R;
import com.welsalin.yyh.api.http.ApiClient;
import com.welsalin.yyh.api.http.RequestSchedulers;
import com.welsalin.yyh.api.http.ResponseSubscriber;
import com.welsalin.yyh.base.BaseFragment2;
import com.welsalin.yyh.model.AppModel;
import com.welsalin.yyh.model.entity.PayEntity;
import com.welsalin.yyh.model.entity.RechListEntity;

/**
 * Loads the recharge configuration when the view is built and adds one tappable row per choice.
 * Tapping a row places an order for that choice's money and coin amounts. The server's prepared
 * payment fields are copied into a WeChat PayReq, and the request is sent through the WeChat API.
 * The result of the order is not handled here.
 */
public class RechargeFragment extends BaseFragment2 {
    /**
     * Rows are added here only after the configuration arrives; until then the container shows
     * whatever the layout holds.
     */
    private LinearLayout mLlRechargeOptions;

    public static RechargeFragment newInstance() {
        return new RechargeFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recharge;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        setTitle(R.string.recharge, R.color.white);
        mLlRechargeOptions = (LinearLayout) view.findViewById(R.id.ll_recharge_options);
        // The subscription is registered with addSubscription, as the order request is at
        // recharge.
        addSubscription(ApiClient.getInstance().getWalletService().getRechargeConfig()
                .compose(RequestSchedulers.<RechListEntity>transformData())
                .subscribe(new ResponseSubscriber<RechListEntity>() {
                    @Override
                    protected void onSuccess(RechListEntity config) {
                        // Rows follow the server's list order; an empty list leaves the container
                        // with no rows.
                        for (RechListEntity.Item item : config.getList()) {
                            addOption(item);
                        }
                    }
                }));
    }

    private void addOption(final RechListEntity.Item item) {
        // The row is inflated with attachToRoot false, so it takes the container's layout params
        // but is only added by the explicit addView call below.
        TextView option = (TextView) LayoutInflater.from(getActivity())
                .inflate(R.layout.item_recharge_option, mLlRechargeOptions, false);
        // The label combines the money, the coin amount and the coin unit from AppModel's trade
        // info, for example 6, 60 and the unit name.
        option.setText(getString(R.string.me_recharge_option, item.getMoney(), item.getCoin(),
                AppModel.getInstance().getTradeInfo().getrUnit()));
        option.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recharge(item);
            }
        });
        mLlRechargeOptions.addView(option);
    }

    private void recharge(RechListEntity.Item item) {
        // "wx" is passed as the third argument along with the chosen amounts. Every tap sends a
        // new order request.
        addSubscription(ApiClient.getInstance().getWalletService().recharge(item.getMoney(), item.getCoin(), "wx")
                .compose(RequestSchedulers.<PayEntity>transformData())
                .subscribe(new ResponseSubscriber<PayEntity>() {
                    @Override
                    protected void onSuccess(PayEntity pay) {
                        // The prepared fields are copied one for one, so the server's values,
                        // including its sign, reach WeChat unchanged.
                        PayReq request = new PayReq();
                        request.appId = pay.getAppId();
                        request.partnerId = pay.getPartnerId();
                        request.prepayId = pay.getPrepayId();
                        request.packageValue = pay.getPackageValue();
                        request.nonceStr = pay.getNonceStr();
                        request.timeStamp = pay.getTimeStamp();
                        request.sign = pay.getSign();
                        // The WeChat API object is created with the app id the server returned,
                        // not with one stored in the app.
                        WXAPIFactory.createWXAPI(getActivity(), pay.getAppId()).sendReq(request);
                    }
                }));
    }
}

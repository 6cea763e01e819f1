/*
 * Shows the user's balance. When the view is initialised it sets the title and asks the user
 * service for the balance, and the success callback writes platform name, coin amount and trade
 * unit into one TextView. Tapping the recharge view opens the pay page through UIHelper, and a
 * failed request only shows a toast.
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
import com.welsalin.yyh.model.AppModel;
import com.welsalin.yyh.model.entity.BalanceEntity;
import com.welsalin.yyh.module.UIHelper;
import com.welsalin.yyh.utils.toast.ToastUtils;

/**
 * 余额界面
 */

public class BalanceFragment extends BaseFragment2 {
    /**
     * Set by BalanceFragment$$ViewBinder.bind and reset to null in unbind, so it can only be used
     * while the view is bound.
     */
    @Bind(R.id.tv_my_balance)
    TextView mTvMyBalance;
    @Bind(R.id.tv_balance_recharge)
    TextView mTvBalanceRecharge;

    public static BalanceFragment newInstance() {
        return new BalanceFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_balance;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        setTitle(R.string.me_money, R.color.white);
        //加载余额
        loadBalance();
    }

    @OnClick(R.id.tv_balance_recharge)
    public void onClick() {
        /**
         * 到支付界面
         */
        UIHelper.showPayPage(getActivity());
    }

    /**
     * 加载余额
     */
    public void loadBalance() {
        // The request is registered with addSubscription so the base fragment keeps hold of it.
        // The displayed text is plain concatenation: a flat name "X", coin 100 and unit "Y" give
        // "X100Y".
        addSubscription(ApiClient.getInstance().getUserService()
                .getCoinBalance()
                .compose(RequestSchedulers.transformData())
                .subscribe(new ResponseSubscriber<BalanceEntity>() {
                    @Override
                    protected void onSuccess(BalanceEntity balanceEntity) {
                        //将查询得到的余额放到要显示的tv
                        mTvMyBalance.setText(AppModel.getInstance().getPlatInfo().getFlatName() + balanceEntity.getCoin() + AppModel.getInstance().getTradeInfo().getrUnit());
                    }

                    @Override
                    protected void onFailure(String msg) {
                        // On failure the balance text keeps whatever the layout gave it, and only
                        // the message is shown.
                        ToastUtils.show( msg);
                    }
                }));
    }
}

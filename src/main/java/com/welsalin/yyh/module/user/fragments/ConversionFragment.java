/*
 * Redeems live tickets (wallet/rebate) for the account of a phone, with the code sent to it; the
 * tickets left show once the server took it.
 */
package com.welsalin.yyh.module.user.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.welsalin.yyh.R;
import com.welsalin.yyh.api.http.ApiClient;
import com.welsalin.yyh.api.http.RequestSchedulers;
import com.welsalin.yyh.api.http.ResponseSubscriber;
import com.welsalin.yyh.base.BaseFragment2;
import com.welsalin.yyh.helper.VerificationCodeHelper;
import com.welsalin.yyh.model.entity.CardEntity;

/**
 * Has three inputs: an amount, a phone and a code. One button sends a verification code to the
 * typed phone. The submit button sends all three values to the rebate redemption request. On
 * success it shows the remaining ticket count.
 */
public class ConversionFragment extends BaseFragment2 {
    private EditText mEtNum;
    private EditText mEtPhone;
    private EditText mEtCode;
    private TextView mTvTicket;

    public static ConversionFragment newInstance() {
        return new ConversionFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_conversion;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        setTitle(R.string.me_conversion_title, R.color.white);
        mEtNum = (EditText) view.findViewById(R.id.et_conversion_num);
        mEtPhone = (EditText) view.findViewById(R.id.et_conversion_phone);
        mEtCode = (EditText) view.findViewById(R.id.et_conversion_code);
        mTvTicket = (TextView) view.findViewById(R.id.tv_conversion_ticket);
        view.findViewById(R.id.btn_conversion_code).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The phone is read when the button is tapped, and "rebate" names the purpose of
                // the code. Each tap requests a new code.
                addSubscription(VerificationCodeHelper.send(mEtPhone.getText().toString(), "rebate"));
            }
        });
        view.findViewById(R.id.tv_conversion_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                redeem();
            }
        });
    }

    private void redeem() {
        // All three fields are sent exactly as typed; no emptiness or format check happens here,
        // so any rejection comes from the server.
        addSubscription(ApiClient.getInstance().getWalletService()
                .redeemRebate(mEtNum.getText().toString(), mEtPhone.getText().toString(), mEtCode.getText().toString())
                .compose(RequestSchedulers.<CardEntity>transformData())
                .subscribe(new ResponseSubscriber<CardEntity>() {
                    @Override
                    protected void onSuccess(CardEntity info) {
                        // The answer is parsed as a CardEntity, but only its ticket count is used.
                        mTvTicket.setText(getString(R.string.me_ticket, info.getTicket()));
                    }
                }));
    }
}

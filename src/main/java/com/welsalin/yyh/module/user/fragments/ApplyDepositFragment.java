/*
 * The earnings page: the live tickets and bank card of wallet/get_user_cash_info; its button adds
 * a card through AddCardDialog.
 */
package com.welsalin.yyh.module.user.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.welsalin.yyh.R;
import com.welsalin.yyh.api.http.ApiClient;
import com.welsalin.yyh.api.http.RequestSchedulers;
import com.welsalin.yyh.api.http.ResponseSubscriber;
import com.welsalin.yyh.base.BaseFragment2;
import com.welsalin.yyh.model.entity.CardEntity;
import com.welsalin.yyh.module.UIHelper;

/**
 * Reads the member id from the arguments and requests that member's cash info. When it arrives,
 * the fragment shows the ticket count and either the card details or a no-card note. It also keeps
 * the result for the add-card button, which hands it to UIHelper.showCardInfo.
 */
public class ApplyDepositFragment extends BaseFragment2 {
    /**
     * This field is null until getCashInfo succeeds, so a tap on the add-card button before then
     * passes null to showCardInfo.
     */
    private CardEntity mCard;

    public static ApplyDepositFragment newInstance(String uid) {
        ApplyDepositFragment fragment = new ApplyDepositFragment();
        Bundle args = new Bundle();
        // initView reads this uid back to request the member's cash info.
        args.putString(UIHelper.EXTRA_AUTH_UID, uid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_apply_deposit;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        setTitle(R.string.me_deposit_title, R.color.white);
        final TextView ticket = (TextView) view.findViewById(R.id.tv_deposit_ticket);
        final TextView card = (TextView) view.findViewById(R.id.tv_deposit_card);
        // The listener reads mCard when tapped, not when set, so it uses whatever data has arrived
        // by then.
        view.findViewById(R.id.tv_deposit_add_card).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UIHelper.showCardInfo(getActivity(), mCard);
            }
        });
        addSubscription(ApiClient.getInstance().getWalletService()
                .getCashInfo(getArguments().getString(UIHelper.EXTRA_AUTH_UID))
                .compose(RequestSchedulers.<CardEntity>transformData())
                .subscribe(new ResponseSubscriber<CardEntity>() {
                    @Override
                    protected void onSuccess(CardEntity info) {
                        mCard = info;
                        ticket.setText(getString(R.string.me_ticket, info.getTicket()));
                        // An empty or null card code counts as no card. Otherwise the text shows
                        // the bank, the card code and the holder's true name.
                        card.setText(TextUtils.isEmpty(info.getCardCode()) ? getString(R.string.me_no_card)
                                : getString(R.string.me_card, info.getBank(), info.getCardCode(), info.getTrueName()));
                    }
                }));
    }
}

/*
 * Adds a bank card (wallet/add_bank_card): the form starts from the card info it is handed and
 * closes once the server took the card.
 */
package com.welsalin.yyh.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.welsalin.yyh.R;
import com.welsalin.yyh.api.http.ApiClient;
import com.welsalin.yyh.api.http.RequestSchedulers;
import com.welsalin.yyh.api.http.ShowAnswerSubscriber;
import com.welsalin.yyh.model.entity.BaseResult;
import com.welsalin.yyh.model.entity.CardEntity;

import rx.Subscription;

public class AddCardDialog extends DialogFragment {
    /**
     * Holds the request from the latest submit tap so that onDestroyView can unsubscribe it; it
     * stays null until the first tap.
     */
    private Subscription mSubscription;

    /**
     * Passing null gives an empty form; the card travels in the arguments, so it is still there
     * when the fragment is recreated.
     */
    public static AddCardDialog newInstance(CardEntity info) {
        AddCardDialog fragment = new AddCardDialog();
        Bundle args = new Bundle();
        args.putSerializable("card", info);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Inflated without a parent, because the AlertDialog's setView supplies one.
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_add_card, null);
        final EditText code = (EditText) view.findViewById(R.id.et_card_code);
        final EditText name = (EditText) view.findViewById(R.id.et_card_name);
        final EditText bank = (EditText) view.findViewById(R.id.et_card_bank);
        // getArguments is non-null only when the dialog was built through newInstance.
        CardEntity info = (CardEntity) getArguments().getSerializable("card");
        if (info != null) {
            code.setText(info.getCardCode());
            name.setText(info.getTrueName());
            bank.setText(info.getBank());
        }
        view.findViewById(R.id.tv_card_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The three fields are read at tap time and sent without a local check, so the
                // server decides whether they are valid.
                mSubscription = ApiClient.getInstance().getWalletService()
                        .addBankCard(code.getText().toString(), name.getText().toString(), bank.getText().toString())
                        .compose(RequestSchedulers.<BaseResult>transformResult())
                        .subscribe(new ShowAnswerSubscriber<BaseResult>() {
                            @Override
                            protected void onSuccess(BaseResult result) {
                                // The dialog closes only on success, so after a failed request the
                                // user can correct the fields and tap again.
                                super.onSuccess(result);
                                dismiss();
                            }
                        });
            }
        });
        // The dialog has no button of its own; submitting goes through tv_card_submit, so a tap
        // does not close the dialog by itself.
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.screens_add_card_title)
                .setView(view)
                .create();
    }

    @Override
    public void onDestroyView() {
        // Unsubscribing stops onSuccess from calling dismiss() after the view is gone; the null
        // check covers a dialog closed before any tap.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        super.onDestroyView();
    }
}

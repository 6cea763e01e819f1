/*
 * Adds a bank card (placeholder: it shows what it is handed, until its form is written).
 */
package com.welsalin.yyh.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.welsalin.yyh.R;
import com.welsalin.yyh.model.entity.CardEntity;

public class AddCardDialog extends DialogFragment {

    public static AddCardDialog newInstance(CardEntity info) {
        AddCardDialog fragment = new AddCardDialog();
        Bundle args = new Bundle();
        args.putSerializable("card", info);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.screens_add_card_title)
                .setMessage("")
                .create();
    }
}

/*
 * Sends a gift to a user (placeholder: it shows what it is handed, until its form is written).
 */
package com.welsalin.yyh.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.welsalin.yyh.R;

public class GiftDialog extends DialogFragment {

    public static GiftDialog newInstance(String userId) {
        GiftDialog fragment = new GiftDialog();
        Bundle args = new Bundle();
        args.putString("user_id", userId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.screens_gift_title)
                .setMessage(getArguments().getString("user_id"))
                .create();
    }
}

/*
 * A member in brief (placeholder: it shows what it is handed, until its form is written).
 */
package com.welsalin.yyh.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.welsalin.yyh.R;
import com.welsalin.yyh.model.entity.MemberEntity;

public class AnchorInfoDialog extends DialogFragment {

    public static AnchorInfoDialog newInstance(MemberEntity user) {
        AnchorInfoDialog fragment = new AnchorInfoDialog();
        Bundle args = new Bundle();
        args.putSerializable("user", user);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.screens_anchor_info_title)
                .setMessage(((MemberEntity) getArguments().getSerializable("user")).getNickName())
                .create();
    }
}

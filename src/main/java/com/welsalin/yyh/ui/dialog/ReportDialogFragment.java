/*
 * Reports a host in a live room (placeholder: it shows what it is handed, until its form is written).
 */
package com.welsalin.yyh.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.welsalin.yyh.R;

public class ReportDialogFragment extends DialogFragment {

    public static ReportDialogFragment newInstance(String anchorId, String liveId) {
        ReportDialogFragment fragment = new ReportDialogFragment();
        Bundle args = new Bundle();
        args.putString("anchor_id", anchorId);
        args.putString("live_id", liveId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.screens_report_title)
                .setMessage(getArguments().getString("anchor_id") + " " + getArguments().getString("live_id"))
                .create();
    }
}

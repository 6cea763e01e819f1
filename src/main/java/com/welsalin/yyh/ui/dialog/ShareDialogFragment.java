/*
 * Shares the title and url it is handed through Android's send intent.
 */
package com.welsalin.yyh.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.welsalin.yyh.model.entity.ShareEntity;

public class ShareDialogFragment extends DialogFragment {

    /**
     * The argument key shared by newInstance and onCreateDialog.
     */
    private static final String ARG_SHARE = "share";

    public static ShareDialogFragment newInstance(ShareEntity shareEntity) {
        ShareDialogFragment fragment = new ShareDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_SHARE, shareEntity);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Needs a non-null ShareEntity, which only newInstance puts in the arguments.
        final ShareEntity share = (ShareEntity) getArguments().getSerializable(ARG_SHARE);
        // The title heads the dialog and the URL is its message, so the user sees what will be
        // sent before tapping OK.
        return new AlertDialog.Builder(getActivity())
                .setTitle(share.getShareTitle())
                .setMessage(share.getShareUrl())
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent send = new Intent(Intent.ACTION_SEND);
                        send.setType("text/plain");
                        send.putExtra(Intent.EXTRA_SUBJECT, share.getShareTitle());
                        // The title and URL are joined by one space, so title My room and URL u
                        // give "My room u"; the subject carries the title alone.
                        send.putExtra(Intent.EXTRA_TEXT, share.getShareTitle() + " " + share.getShareUrl());
                        // The chooser asks for the target app on each share and is headed by the
                        // share title.
                        startActivity(Intent.createChooser(send, share.getShareTitle()));
                    }
                })
                .create();
    }
}

/*
 * Reports a host in a live room: the reason tapped goes to UserService.reportUser with the host's
 * id; the server's answer is shown.
 */
package com.welsalin.yyh.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.welsalin.yyh.R;
import com.welsalin.yyh.api.http.ApiClient;
import com.welsalin.yyh.api.http.RequestSchedulers;
import com.welsalin.yyh.api.http.ShowAnswerSubscriber;
import com.welsalin.yyh.model.entity.BaseResult;

public class ReportDialogFragment extends DialogFragment {

    /**
     * Both ids go into the arguments, where they survive recreation of the fragment.
     */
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
        // The same report_reasons array labels the rows and is indexed on a tap, so the reason
        // sent is the text the user saw, in the current locale.
        final String[] reasons = getResources().getStringArray(R.array.report_reasons);
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.screens_report_title)
                .setItems(reasons, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        report(reasons[which]);
                    }
                })
                .create();
    }

    /** Outlives the dialog, which closes on the tap. */
    private void report(String reason) {
        // The host is named by anchor_id, and the reason goes out as its display text; the
        // server's answer goes to ShowAnswerSubscriber.
        ApiClient.getInstance().getUserService().reportUser(getArguments().getString("anchor_id"), reason)
                .compose(RequestSchedulers.<BaseResult>transformResult())
                .subscribe(new ShowAnswerSubscriber<BaseResult>());
    }
}

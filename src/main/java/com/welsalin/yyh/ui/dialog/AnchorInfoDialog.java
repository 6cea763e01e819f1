/*
 * A member in brief: the nickname, and a follow button (RelationService.follow with the member's
 * id); the server's answer is shown.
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
import com.welsalin.yyh.model.entity.MemberEntity;

public class AnchorInfoDialog extends DialogFragment {

    /**
     * The member goes into the arguments, and onCreateDialog needs it non-null for both the
     * nickname and the id.
     */
    public static AnchorInfoDialog newInstance(MemberEntity user) {
        AnchorInfoDialog fragment = new AnchorInfoDialog();
        Bundle args = new Bundle();
        args.putSerializable("user", user);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Declared final so that the button listener can read it when tapped.
        final MemberEntity user = (MemberEntity) getArguments().getSerializable("user");
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.screens_anchor_info_title)
                .setMessage(user.getNickName())
                .setPositiveButton(R.string.anchor_follow, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        follow(user.getMemberId());
                    }
                })
                .create();
    }

    /** Outlives the dialog, which closes on the tap. */
    private static void follow(String memberId) {
        // Being static, the request keeps no reference to the fragment; the memberId is sent as
        // given and the answer is handled by ShowAnswerSubscriber alone.
        ApiClient.getInstance().getRelationService().follow(memberId)
                .compose(RequestSchedulers.<BaseResult>transformResult())
                .subscribe(new ShowAnswerSubscriber<BaseResult>());
    }
}

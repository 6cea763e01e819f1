/*
 * A centred, wrap-content dialog with a close icon and a submit label, both of which only dismiss
 * it. onCreateDialog inflates the layout, binds the views, runs the onViewsBound hook and then
 * builds the dialog. onDestroyView unbinds the views again.
 */
package com.welsalin.yyh.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welsalin.yyh.R;

/**
 * kjava通用对话框
 */
public class BoxDialog extends DialogFragment {

    @Bind(R.id.iv_kjava_dialog_close)
    ImageView mIvKjavaDialogClose;
    @Bind(R.id.tv_kjava_dialog_submit)
    TextView mTvKjavaDialogSubmit;
    @Bind(R.id.ll_dialog_kjava)
    LinearLayout mLlDialogKjava;


    public static BoxDialog newInstance() {
        return new BoxDialog();
    }


    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getActivity(), R.style.Dialog_Kjava);

        View rootView = getActivity().getLayoutInflater().inflate(R.layout.dialog_kjava, null);
        builder.setView(rootView);
        builder.setCancelable(false);
        // DialogFragment hands its own flag to the dialog once it is shown, so it is cleared too.
        setCancelable(false);
        // Binding comes before onViewsBound so that an override of the hook can already use the
        // bound fields.
        ButterKnife.bind(this, rootView);
        onViewsBound();
        Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * Empty hook that runs once per onCreateDialog, after binding and before the dialog is built;
     * it is public and not final, so a subclass can fill the bound views here.
     */
    public void onViewsBound() {

    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        // Unlike the other dialogs, the width follows the content instead of a fraction of the
        // screen.
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }


    @OnClick({R.id.iv_kjava_dialog_close, R.id.tv_kjava_dialog_submit})
    public void onClick(View view) {
        // Both bound ids lead to dismiss, and a view with any other id is ignored.
        switch (view.getId()) {
            case R.id.iv_kjava_dialog_close:
                  dismiss();
                break;
            case R.id.tv_kjava_dialog_submit:
                dismiss();
                break;
        }
    }


}

/*
 * Takes a picture with the camera or picks one from the gallery; the activity receives it under
 * CAPTURE_IMAGE_CAMERA or IMAGE_STORE.
 */
package com.welsalin.yyh.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.welsalin.yyh.module.UIHelper;

public class SelectImageDialog extends DialogFragment {

    public static SelectImageDialog newInstance() {
        return new SelectImageDialog();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setItems(new String[]{"拍照", "相册"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Row 0 is 拍照, the camera; any other row opens the gallery.
                        if (which == 0) {
                            // Started from the activity rather than this fragment, so the result
                            // reaches the activity's onActivityResult after the dialog has closed;
                            // with no EXTRA_OUTPUT, the camera app returns only a small bitmap in
                            // the data extra.
                            getActivity().startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), UIHelper.CAPTURE_IMAGE_CAMERA);
                        } else {
                            // ACTION_PICK on the external images URI returns the picked image's
                            // content Uri as the result's data.
                            getActivity().startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), UIHelper.IMAGE_STORE);
                        }
                    }
                })
                .create();
    }
}

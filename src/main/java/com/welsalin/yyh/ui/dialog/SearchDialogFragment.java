/*
 * Picks what to search for: 主播, 房间号 or 宝贝. The choice is posted as a SearchTitleEvent.
 */
package com.welsalin.yyh.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.welsalin.yyh.event.SearchTitleEvent;

import org.greenrobot.eventbus.EventBus;

public class SearchDialogFragment extends DialogFragment {

    /**
     * The rows and the posted event both read this array, so a row's index gives the same text;
     * subscribers receive the label itself, not an index.
     */
    private static final String[] TITLES = {"主播", "房间号", "宝贝"};

    public static SearchDialogFragment newInstance() {
        return new SearchDialogFragment();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setItems(TITLES, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The opener learns the choice only through a SearchTitleEvent subscriber
                        // on the default bus; the dialog returns nothing else.
                        EventBus.getDefault().post(new SearchTitleEvent(TITLES[which]));
                    }
                })
                .create();
    }
}

/*
 * Full-width dialog listing GameRecord entries in a vertical RecyclerView, with an area that
 * closes it. newInstance puts an id into the arguments under "lived_id", and onCreate copies it
 * into livedId. onCreateDialog inflates the layout, binds the views and calls loadRecords, which
 * fills the list and attaches the adapter.
 */
package com.welsalin.yyh.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welsalin.core.util.ObjectUtils;
import com.welsalin.yyh.R;
import com.welsalin.yyh.model.entity.GameRecord;
import com.welsalin.yyh.ui.adapter.GameRecordAdapter;

import java.util.ArrayList;
import java.util.List;

public class GameRecordDialogFragment extends DialogFragment {

    @Bind(R.id.rv_game_record)
    RecyclerView mRvGameRecord;
    @Bind(R.id.rl_game_record_close)
    RelativeLayout mRlGameRecordClose;
    private String livedId;
    /**
     * Created with the fragment and handed to the adapter, so the adapter shows whatever this list
     * holds.
     */
    private List<GameRecord> records = new ArrayList<>();
    private GameRecordAdapter recordAdapter;

    public static GameRecordDialogFragment newInstance(String livedId) {
        GameRecordDialogFragment fragment = new GameRecordDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("lived_id", livedId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (ObjectUtils.isEmpty(getArguments()))
            dismiss();

        // Reads the id under the same "lived_id" key that newInstance wrote.
        livedId = getArguments().getString("lived_id");
    }


    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getActivity(), R.style.Dialog_Game);
        View rootView = getActivity().getLayoutInflater().inflate(R.layout.dialog_game_record, null);
        builder.setView(rootView);
        // Binding has to happen before loadRecords, which sets the layout manager and adapter on
        // mRvGameRecord.
        ButterKnife.bind(this, rootView);
        loadRecords();
        return builder.create();
    }

    private void loadRecords() {
        // Adds ten records whose ids are "0" to "9", each made by concatenating i with an empty
        // string.
        for (int i = 0; i < 10; i++) {
            GameRecord record = new GameRecord();
            record.setId(i + "");
            records.add(record);
        }

        recordAdapter = new GameRecordAdapter(records);
        mRvGameRecord.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRvGameRecord.setAdapter(recordAdapter);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        // The window is centred and matches the parent's width.
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
    }


    @OnClick(R.id.rl_game_record_close)
    public void onClick() {
        dismiss();
    }
}

/*
 * The rows of the game record: one record per row, by its id.
 */
package com.welsalin.yyh.ui.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welsalin.yyh.R;
import com.welsalin.yyh.model.entity.GameRecord;

import java.util.List;

public class GameRecordAdapter extends BaseQuickAdapter<GameRecord> {

    public GameRecordAdapter(List<GameRecord> data) {
        super(R.layout.item_game_record, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, GameRecord record) {
        ((TextView) holder.getView(R.id.tv_game_record_id)).setText(record.getId());
    }
}

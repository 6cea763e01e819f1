/*
 * The receivers of a red packet: who took it and how much.
 */
package com.welsalin.yyh.ui.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welsalin.yyh.R;
import com.welsalin.yyh.model.entity.BonusResultInfo;

import java.util.List;

/**
 * BaseQuickAdapter inflates item_bonus_result for each row and calls convert to fill it.
 */
public class BonusResultAdapter extends BaseQuickAdapter<BonusResultInfo> {

    public BonusResultAdapter(List<BonusResultInfo> data) {
        super(R.layout.item_bonus_result, data);
    }

    /**
     * Each row shows the receiver's nickname and the amount exactly as BonusResultInfo returns
     * them, with no formatting.
     */
    @Override
    protected void convert(BaseViewHolder holder, BonusResultInfo info) {
        ((TextView) holder.getView(R.id.tv_bonus_result_name)).setText(info.getNickName());
        ((TextView) holder.getView(R.id.tv_bonus_result_money)).setText(info.getMoney());
    }
}

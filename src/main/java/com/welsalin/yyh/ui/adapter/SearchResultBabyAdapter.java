/*
 * The grid of goods ("宝贝") search results: a picture and a title per cell.
 */
package com.welsalin.yyh.ui.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welsalin.yyh.R;
import com.welsalin.yyh.model.entity.LiveEntity;

import java.util.List;

/**
 * Binds each LiveEntity of a search result to one item_search_baby cell, whose title and picture
 * are set in convert.
 */
public class SearchResultBabyAdapter extends BaseQuickAdapter<LiveEntity> {

    private Context context;

    /**
     * The context is kept only for the Glide loads in convert.
     */
    public SearchResultBabyAdapter(Context context, List<LiveEntity> data) {
        super(R.layout.item_search_baby, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, LiveEntity item) {
        ((TextView) holder.getView(R.id.tv_baby_title)).setText(item.getTitle());
        // Glide.into on a recycled ImageView replaces any earlier request for that view, so a
        // reused cell does not end up with the previous item's picture.
        Glide.with(context).load(item.getHostAvatar()).into((ImageView) holder.getView(R.id.iv_baby_picture));
    }
}

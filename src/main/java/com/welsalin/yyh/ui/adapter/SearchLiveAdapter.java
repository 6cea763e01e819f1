/*
 * Rows of the room search: cover, title, host and a follow button. Taps on the cover and on the
 * follow button are child clicks (iv_anchor_cover, rl_anchor_follow).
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

public class SearchLiveAdapter extends BaseQuickAdapter<LiveEntity> {

    private Context context;

    public SearchLiveAdapter(Context context, List<LiveEntity> data) {
        super(R.layout.item_search_live, data);
        this.context = context;
        addChildClickViewIds(R.id.iv_anchor_cover, R.id.rl_anchor_follow);
    }

    @Override
    protected void convert(BaseViewHolder holder, LiveEntity item) {
        ((TextView) holder.getView(R.id.tv_anchor_title)).setText(item.getTitle());
        ((TextView) holder.getView(R.id.tv_anchor_name)).setText(item.getNickName());
        ((TextView) holder.getView(R.id.tv_anchor_follow)).setText(item.getFollow() == 0 ? R.string.screens_follow : R.string.screens_unfollow);
        Glide.with(context).load(item.getHostAvatar()).into((ImageView) holder.getView(R.id.iv_anchor_cover));
    }
}

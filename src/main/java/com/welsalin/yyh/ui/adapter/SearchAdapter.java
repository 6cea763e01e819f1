/*
 * The hot search words: one word per cell.
 */
package com.welsalin.yyh.ui.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welsalin.yyh.R;
import com.welsalin.yyh.model.entity.SearchInfo;

import java.util.List;

/**
 * Each word is inflated from item_search_word.
 */
public class SearchAdapter extends BaseQuickAdapter<SearchInfo> {

    /**
     * Only the layout id and the list go to BaseQuickAdapter; the context is not stored.
     */
    public SearchAdapter(Context context, List<SearchInfo> data) {
        super(R.layout.item_search_word, data);
    }

    /**
     * Each cell's text is the word's getContent(), shown as it is.
     */
    @Override
    protected void convert(BaseViewHolder holder, SearchInfo info) {
        ((TextView) holder.getView(R.id.tv_search_word)).setText(info.getContent());
    }
}

/*
 * The lives a member has published (live/have_publish), first page.
 */
package com.welsalin.yyh.module.user.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welsalin.yyh.R;
import com.welsalin.yyh.api.http.ApiClient;
import com.welsalin.yyh.api.http.RequestSchedulers;
import com.welsalin.yyh.api.http.ResponseSubscriber;
import com.welsalin.yyh.model.entity.BackEntity;
import com.welsalin.yyh.module.UIHelper;

import java.util.ArrayList;

/**
 * Takes a member id as its argument and requests the first page of that member's published lives.
 * It shows each live's title and watch count through ListPageFragment.
 */
public class RecordFragment extends ListPageFragment {

    public static RecordFragment newInstance(String uid) {
        RecordFragment fragment = new RecordFragment();
        Bundle args = new Bundle();
        // The member id is stored under EXTRA_VALUE and sent with the request in initView.
        args.putString(UIHelper.EXTRA_VALUE, uid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        setTitle(R.string.me_record_title, R.color.white);
        // Page "1" and the page size are both sent as strings, so only the first LIST_PAGE_SIZE
        // lives are ever shown.
        addSubscription(ApiClient.getInstance().getLiveService()
                .getPublishedLives("1", String.valueOf(UIHelper.LIST_PAGE_SIZE), getArguments().getString(UIHelper.EXTRA_VALUE))
                .compose(RequestSchedulers.<ArrayList<BackEntity>>transformData())
                .subscribe(new ResponseSubscriber<ArrayList<BackEntity>>() {
                    @Override
                    protected void onSuccess(ArrayList<BackEntity> lives) {
                        // The adapter is built anew from each successful answer. An empty list
                        // leaves the empty note visible through showList.
                        showList(new BaseQuickAdapter<BackEntity>(R.layout.item_me_list, lives) {
                            @Override
                            protected void convert(BaseViewHolder holder, BackEntity live) {
                                ((TextView) holder.getView(R.id.tv_me_item_title)).setText(live.getTitle());
                                ((TextView) holder.getView(R.id.tv_me_item_value))
                                        .setText(getString(R.string.me_watch_count, live.getWatchCount()));
                            }
                        });
                    }
                }));
    }
}

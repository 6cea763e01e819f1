/*
 * The fans (PageType.FANS) or the follows (PageType.FOLLOW) of one member, first page.
 */
package com.welsalin.yyh.module.user.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welsalin.yyh.R;
import com.welsalin.yyh.api.RelationService;
import com.welsalin.yyh.api.http.ApiClient;
import com.welsalin.yyh.api.http.RequestSchedulers;
import com.welsalin.yyh.api.http.ResponseSubscriber;
import com.welsalin.yyh.constant.PageType;
import com.welsalin.yyh.model.entity.BaseResult;
import com.welsalin.yyh.model.entity.RelationInfo;
import com.welsalin.yyh.module.UIHelper;

import java.util.ArrayList;

import rx.Observable;

/**
 * Chooses between the fans request and the follows request from the type argument. Both return the
 * same result shape, so a single pipeline turns either answer into rows of nickname and signature.
 */
public class RelationListFragment extends ListPageFragment {

    public static RelationListFragment newInstance(int type, String uid) {
        RelationListFragment fragment = new RelationListFragment();
        Bundle args = new Bundle();
        args.putInt(UIHelper.EXTRA_TYPE, type);
        args.putString(UIHelper.EXTRA_VALUE, uid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // Only PageType.FANS selects fans; any other type value, or none at all, falls through to
        // the follow list.
        boolean fans = getArguments().getInt(UIHelper.EXTRA_TYPE) == PageType.FANS;
        setTitle(fans ? R.string.me_fans_title : R.string.me_follow_title, R.color.white);
        String uid = getArguments().getString(UIHelper.EXTRA_VALUE);
        RelationService service = ApiClient.getInstance().getRelationService();
        // Unlike the other list pages, page 1 and the page size are sent here as ints. Only the
        // first page is requested.
        Observable<BaseResult<ArrayList<RelationInfo>>> request = fans
                ? service.getFansList(uid, 1, UIHelper.LIST_PAGE_SIZE)
                : service.getFollowList(uid, 1, UIHelper.LIST_PAGE_SIZE);
        addSubscription(request.compose(RequestSchedulers.<ArrayList<RelationInfo>>transformData())
                .subscribe(new ResponseSubscriber<ArrayList<RelationInfo>>() {
                    @Override
                    protected void onSuccess(ArrayList<RelationInfo> users) {
                        // Each row's second line shows the user's signature.
                        showList(new BaseQuickAdapter<RelationInfo>(R.layout.item_me_list, users) {
                            @Override
                            protected void convert(BaseViewHolder holder, RelationInfo user) {
                                ((TextView) holder.getView(R.id.tv_me_item_title)).setText(user.getNickname());
                                ((TextView) holder.getView(R.id.tv_me_item_value)).setText(user.getSignature());
                            }
                        });
                    }
                }));
    }
}

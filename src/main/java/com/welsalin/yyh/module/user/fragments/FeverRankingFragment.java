/*
 * A host's fans ranked by the coins of their gifts (live/get_fans_fever_ranking): in one live
 * when a live id is handed (the fans-hot page, type "1"), in all of them otherwise (the
 * contribution page, type "0").
 */
package com.welsalin.yyh.module.user.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welsalin.yyh.R;
import com.welsalin.yyh.api.http.ApiClient;
import com.welsalin.yyh.model.entity.BaseResult;
import com.welsalin.yyh.model.entity.FeverEntity;
import com.welsalin.yyh.module.UIHelper;
import com.welsalin.yyh.utils.toast.ToastUtils;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Builds a fan ranking request from the member id and optional live id in the arguments. The
 * Retrofit call is kept in a field and run asynchronously. On success it hands ListPageFragment an
 * adapter of nickname and fever rows. Failures show a toast, except for cancellation, and
 * onDestroyView cancels the call.
 */
public class FeverRankingFragment extends ListPageFragment {
    /**
     * The call is kept so onDestroyView can cancel a request still in flight.
     */
    private Call<BaseResult<ArrayList<FeverEntity>>> mCall;

    public static FeverRankingFragment newInstance(String mid, String liveId) {
        FeverRankingFragment fragment = new FeverRankingFragment();
        Bundle args = new Bundle();
        args.putString(UIHelper.EXTRA_PROFILE_MID, mid);
        args.putString(UIHelper.EXTRA_LIVE_ID, liveId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        String liveId = getArguments().getString(UIHelper.EXTRA_LIVE_ID);
        // Only the presence of a live id matters for the title; an empty live id still counts as
        // present.
        setTitle(liveId != null ? R.string.me_fans_hot_title : R.string.me_contribution_title, R.color.white);
        // The request asks for page "1" with LIST_PAGE_SIZE rows. With a live id the type is "1"
        // and the id is sent. Without one the type is "0" and the live id argument is null.
        mCall = ApiClient.getInstance().getLiveService().getFansFeverRanking("1", String.valueOf(UIHelper.LIST_PAGE_SIZE),
                getArguments().getString(UIHelper.EXTRA_PROFILE_MID), liveId != null ? "1" : "0", liveId);
        mCall.enqueue(new Callback<BaseResult<ArrayList<FeverEntity>>>() {
            @Override
            public void onResponse(Call<BaseResult<ArrayList<FeverEntity>>> call, Response<BaseResult<ArrayList<FeverEntity>>> response) {
                BaseResult<ArrayList<FeverEntity>> result = response.body();
                // A null body makes the toast show the HTTP response message. A body whose status
                // is not STATUS_SUCCESS shows the server's msg instead, and no list is shown.
                if (result == null || result.status != BaseResult.STATUS_SUCCESS) {
                    ToastUtils.show(result == null ? response.message() : result.msg);
                    return;
                }
                showList(new BaseQuickAdapter<FeverEntity>(R.layout.item_me_list, result.data) {
                    @Override
                    protected void convert(BaseViewHolder holder, FeverEntity fan) {
                        ((TextView) holder.getView(R.id.tv_me_item_title)).setText(fan.getNickname());
                        ((TextView) holder.getView(R.id.tv_me_item_value)).setText(getString(R.string.me_fever, fan.getFever()));
                    }
                });
            }

            @Override
            public void onFailure(Call<BaseResult<ArrayList<FeverEntity>>> call, Throwable t) {
                // A cancelled call reports through onFailure, and this check keeps it silent.
                if (!call.isCanceled()) {
                    ToastUtils.show(t.getMessage());
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Cancelling here drops the pending callback before the view it would fill goes away.
        mCall.cancel();
        super.onDestroyView();
    }
}

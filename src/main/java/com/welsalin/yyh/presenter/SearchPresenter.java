/*
 * Searches rooms by key word (LiveService.searchLives) and answers the view with the page found
 * (null for an empty next page), or why the search failed, under the mode the request was made
 * with. detach() drops the view and the request under way.
 */
package com.welsalin.yyh.presenter;

import com.welsalin.yyh.api.http.ApiClient;
import com.welsalin.yyh.model.entity.BaseResult;
import com.welsalin.yyh.model.entity.LiveEntity;
import com.welsalin.yyh.module.UIHelper;
import com.welsalin.yyh.presenter.view.LiveSearchView;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchPresenter {

    private LiveSearchView view;
    private Call<BaseResult<ArrayList<LiveEntity>>> call;

    public SearchPresenter(LiveSearchView view) {
        this.view = view;
    }

    public void search(final int mode, String page, String pageSize, String type, String keyword) {
        call = ApiClient.getInstance().getLiveService().searchLives(page, pageSize, type, keyword);
        call.enqueue(new Callback<BaseResult<ArrayList<LiveEntity>>>() {
            @Override
            public void onResponse(Call<BaseResult<ArrayList<LiveEntity>>> call, Response<BaseResult<ArrayList<LiveEntity>>> response) {
                if (view == null) {
                    return;
                }
                BaseResult<ArrayList<LiveEntity>> result = response.body();
                if (result == null) {
                    view.onFailure(mode, response.message());
                } else if (result.status == BaseResult.STATUS_SUCCESS) {
                    // A next page that comes back empty is no page: the view steps back.
                    boolean noMore = mode == UIHelper.TYPE_LOAD_MORE && (result.data == null || result.data.isEmpty());
                    view.onSearchResult(mode, noMore ? null : result.data);
                } else {
                    view.onFailure(mode, result.msg);
                }
            }

            @Override
            public void onFailure(Call<BaseResult<ArrayList<LiveEntity>>> call, Throwable t) {
                if (view != null) {
                    view.onFailure(mode, t.getMessage());
                }
            }
        });
    }

    public void detach() {
        view = null;
        if (call != null) {
            call.cancel();
        }
    }
}

/*
 * What SearchPresenter answers: a page of rooms for the request's mode (0 and 1 replace the list,
 * 2 adds the next page), or why the request failed.
 */
package com.welsalin.yyh.presenter.view;

import com.welsalin.yyh.model.entity.LiveEntity;

import java.util.ArrayList;

public interface LiveSearchView {
    void onSearchResult(int mode, ArrayList<LiveEntity> result);

    void onFailure(int mode, String result);
}

/*
 * A page that shows one list the server answered: its rows, or a note when there are none.
 */
package com.welsalin.yyh.module.user.fragments;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welsalin.yyh.R;
import com.welsalin.yyh.base.BaseFragment2;

/**
 * Provides the list layout, a vertical RecyclerView and an empty-state note. Subclasses build an
 * adapter once their data arrives and pass it to showList.
 */
public abstract class ListPageFragment extends BaseFragment2 {
    private RecyclerView mRvList;
    private View mEmpty;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_me_list;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        mRvList = (RecyclerView) view.findViewById(R.id.rv_me_list);
        mRvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mEmpty = view.findViewById(R.id.tv_me_list_empty);
    }

    /**
     * Must be called after initView has run, since both views are looked up there. Zero rows shows
     * the note and a nonempty adapter hides it.
     */
    protected void showList(BaseQuickAdapter<?> adapter) {
        mRvList.setAdapter(adapter);
        mEmpty.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }
}

/*
 * Stands in for the list adapter base of the BaseRecyclerViewAdapterHelper library
 * (com.chad.library.adapter.base.BaseQuickAdapter), which no Maven registry serves. A subclass
 * gives the row layout and the data list, fills each row in convert, and names with
 * addChildClickViewIds the row's child views whose taps are reported as child clicks to the
 * item touch listener com.chad.library.adapter.base.listener.OnItemClickListener.
 */
package com.chad.library.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public abstract class BaseQuickAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    private final int layoutResId;
    private final Set<Integer> childClickViewIds = new LinkedHashSet<>();
    protected List<T> mData;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.mData = data;
    }

    protected abstract void convert(BaseViewHolder holder, T item);

    protected void addChildClickViewIds(int... viewIds) {
        for (int viewId : viewIds) {
            childClickViewIds.add(viewId);
        }
    }

    public Set<Integer> getChildClickViewIds() {
        return childClickViewIds;
    }

    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        convert(holder, mData.get(position));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
}

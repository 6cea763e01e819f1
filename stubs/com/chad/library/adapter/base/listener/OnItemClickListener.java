/*
 * Stands in for the item click listener of the BaseRecyclerViewAdapterHelper library
 * (com.chad.library.adapter.base.listener.OnItemClickListener), which no Maven registry serves.
 * Added to a RecyclerView whose adapter is a BaseQuickAdapter, it watches taps: a tap on
 * one of the adapter's child-click views inside a row calls onItemChildClick(adapter, that view,
 * position), a tap elsewhere on a row calls onItemClick(adapter, row view, position), which hands
 * it on to onSimpleItemClick.
 */
package com.chad.library.adapter.base.listener;

import android.graphics.Rect;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

public abstract class OnItemClickListener implements RecyclerView.OnItemTouchListener {
    private RecyclerView recyclerView;
    private GestureDetectorCompat gestureDetector;

    /**
     * Item click.
     */
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        onSimpleItemClick(adapter, view, position);
    }

    /**
     * Child click: view is the tapped child view.
     */
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    }

    /**
     * Item click, as handed on by onItemClick.
     */
    public abstract void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position);

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        if (rv != recyclerView) {
            recyclerView = rv;
            gestureDetector = new GestureDetectorCompat(rv.getContext(), new TapListener());
        }
        gestureDetector.onTouchEvent(e);
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    private class TapListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            View row = recyclerView.findChildViewUnder(e.getX(), e.getY());
            if (row == null || !(recyclerView.getAdapter() instanceof BaseQuickAdapter)) {
                return false;
            }
            int position = recyclerView.getChildAdapterPosition(row);
            if (position == RecyclerView.NO_POSITION) {
                return false;
            }
            BaseQuickAdapter adapter = (BaseQuickAdapter) recyclerView.getAdapter();
            for (Object viewId : adapter.getChildClickViewIds()) {
                View child = row.findViewById((Integer) viewId);
                if (child != null && child.isShown() && contains(child, e)) {
                    onItemChildClick(adapter, child, position);
                    return true;
                }
            }
            onItemClick(adapter, row, position);
            return true;
        }

        private boolean contains(View child, MotionEvent e) {
            Rect bounds = new Rect();
            child.getDrawingRect(bounds);
            recyclerView.offsetDescendantRectToMyCoords(child, bounds);
            return bounds.contains((int) e.getX(), (int) e.getY());
        }
    }
}

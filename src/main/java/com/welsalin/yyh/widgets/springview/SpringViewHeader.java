/*
 * What a SpringView asks of its header (shown above the content on a pull down) and of its footer
 * (shown below it on a pull up). createView builds the view inside the container SpringView hands
 * over; the pull offset, the crossing of the refresh height and the start and stop of the refresh
 * are reported back through the other methods.
 */
package com.welsalin.yyh.widgets.springview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class SpringViewHeader {

    public abstract View createView(LayoutInflater inflater, ViewGroup viewGroup);

    /**
     * Pull distance in pixels past which a release starts the refresh; the view is held open at
     * this height while it runs.
     */
    public abstract int getRefreshHeight(View headerView);

    /**
     * The view has slid back after a released pull or a finished refresh.
     */
    public abstract void onReset(View headerView);

    public abstract void onPullProgress(View headerView, int offset);

    /**
     * The pull has crossed the refresh height: canRefresh tells in which direction.
     */
    public abstract void onStateChanged(View headerView, boolean canRefresh);

    public abstract void onRefreshStart();

    public abstract void onRefreshStop();
}

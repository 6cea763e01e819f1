/*
 * The load-more footer of a SpringView: a line of text that says to pull, to release, or that the
 * next page is loading, with a spinner while it loads.
 */
package com.welsalin.yyh.widgets.springview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welsalin.yyh.R;

/**
 * It implements SpringView's header callbacks but is meant for setFooter; it only changes its text
 * and spinner, while SpringView does all the moving.
 */
public class DefaultFooter extends SpringViewHeader {
    private ProgressBar progressBar;
    private TextView textView;

    public DefaultFooter(Context context) {
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup viewGroup) {
        // With attachToRoot true, inflate returns the container itself, so SpringView's attach
        // does not add the view a second time.
        View view = inflater.inflate(R.layout.spring_footer, viewGroup, true);
        // The lookups search the container, which now holds the inflated layout.
        progressBar = (ProgressBar) view.findViewById(R.id.spring_footer_progress);
        textView = (TextView) view.findViewById(R.id.spring_footer_text);
        return view;
    }

    @Override
    public int getRefreshHeight(View headerView) {
        // SpringView passes the container it measured with no height limit, so the refresh height
        // is the whole footer, which must be pulled fully into view before a release starts a
        // load.
        return headerView.getMeasuredHeight();
    }

    @Override
    public void onReset(View headerView) {
        // Called once SpringView has slid back to the content, restoring the idle look.
        progressBar.setVisibility(View.GONE);
        textView.setText(R.string.spring_footer_pull);
    }

    @Override
    public void onPullProgress(View headerView, int offset) {
    }

    @Override
    public void onStateChanged(View headerView, boolean canRefresh) {
        // canRefresh turns true once the pull passes the refresh height and false if it falls back
        // below it.
        textView.setText(canRefresh ? R.string.spring_footer_release : R.string.spring_footer_pull);
    }

    @Override
    public void onRefreshStart() {
        progressBar.setVisibility(View.VISIBLE);
        textView.setText(R.string.spring_footer_loading);
    }

    @Override
    public void onRefreshStop() {
        progressBar.setVisibility(View.GONE);
        textView.setText(R.string.spring_footer_pull);
    }
}

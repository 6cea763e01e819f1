/*
 * Sends the clicks of SettingFragment's three entries to its onClick; there are no fields to bind
 * or unbind.
 */
package com.welsalin.yyh.module.user.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welsalin.yyh.R;

/**
 * Wires the phone, password and logout views of a SettingFragment to its onClick method. No
 * references are kept, so unbinding has nothing to release.
 */
public class SettingFragment$$ViewBinder<T extends SettingFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // A single listener is shared by all three views and passes on the tapped view, so onClick
        // tells them apart by its id.
        DebouncingOnClickListener click = new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        };
        // findRequiredView fails when the view is missing, and the description string names the
        // bound method in that failure.
        view = finder.findRequiredView(source, R.id.tv_setting_phone, "method 'onClick'");
        view.setOnClickListener(click);
        view = finder.findRequiredView(source, R.id.tv_setting_password, "method 'onClick'");
        view.setOnClickListener(click);
        view = finder.findRequiredView(source, R.id.tv_setting_logout, "method 'onClick'");
        view.setOnClickListener(click);
    }

    /**
     * Left empty because bind stores nothing on the target.
     */
    @Override
    public void unbind(T target) {
    }
}

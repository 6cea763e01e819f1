/*
 * Connects SettingFragment's three entries to its layout and sends their clicks to its onClick;
 * unbind nulls the fields.
 */
package com.welsalin.yyh.module.user.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welsalin.yyh.R;

public class SettingFragment$$ViewBinder<T extends SettingFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        DebouncingOnClickListener click = new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        };
        view = finder.findRequiredView(source, R.id.tv_setting_phone, "field 'mTvPhone' and method 'onClick'");
        target.mTvPhone = finder.castView(view, R.id.tv_setting_phone, "field 'mTvPhone'");
        view.setOnClickListener(click);
        view = finder.findRequiredView(source, R.id.tv_setting_password, "field 'mTvPassword' and method 'onClick'");
        target.mTvPassword = finder.castView(view, R.id.tv_setting_password, "field 'mTvPassword'");
        view.setOnClickListener(click);
        view = finder.findRequiredView(source, R.id.tv_setting_logout, "field 'mTvLogout' and method 'onClick'");
        target.mTvLogout = finder.castView(view, R.id.tv_setting_logout, "field 'mTvLogout'");
        view.setOnClickListener(click);
    }

    @Override
    public void unbind(T target) {
        target.mTvPhone = null;
        target.mTvPassword = null;
        target.mTvLogout = null;
    }
}

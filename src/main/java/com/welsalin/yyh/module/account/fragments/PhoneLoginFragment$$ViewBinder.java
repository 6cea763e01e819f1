/*
 * Connects PhoneLoginFragment's two @Bind fields (phone, password) to its layout and sends the
 * clicks of the login button and the two links to its onClick; unbind nulls the fields.
 */
package com.welsalin.yyh.module.account.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welsalin.yyh.R;

/**
 * ButterKnife finds this binder by the target's class name with $$ViewBinder appended and calls
 * bind with the fragment's view as source.
 */
public class PhoneLoginFragment$$ViewBinder<T extends PhoneLoginFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // One debouncing listener serves all three views, so a second tap on any of them right
        // after the first is dropped until the next frame.
        DebouncingOnClickListener click = new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        };
        // findRequiredView throws if the id is absent from the layout, naming the field in its
        // message; castView then casts to the field's type.
        view = finder.findRequiredView(source, R.id.et_phone_login_phone, "field 'mEtPhone'");
        target.mEtPhone = finder.castView(view, R.id.et_phone_login_phone, "field 'mEtPhone'");
        view = finder.findRequiredView(source, R.id.et_phone_login_pwd, "field 'mEtPassword'");
        target.mEtPassword = finder.castView(view, R.id.et_phone_login_pwd, "field 'mEtPassword'");
        view = finder.findRequiredView(source, R.id.btn_phone_login, "method 'onClick'");
        view.setOnClickListener(click);
        view = finder.findRequiredView(source, R.id.tv_phone_login_msg, "method 'onClick'");
        view.setOnClickListener(click);
        view = finder.findRequiredView(source, R.id.tv_phone_login_forget, "method 'onClick'");
        view.setOnClickListener(click);
    }

    @Override
    public void unbind(T target) {
        // Only the two fields are nulled; the click listeners stay on the views and go away with
        // the view hierarchy.
        target.mEtPhone = null;
        target.mEtPassword = null;
    }
}

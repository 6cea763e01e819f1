/*
 * Wires ModifyPasswordFragment's @Bind fields and its @OnClick method to the inflated layout. Each
 * required view is looked up by id, failing with the quoted description if absent, and cast to the
 * field's type. The code button and the finish text also receive a DebouncingOnClickListener that
 * forwards to target.onClick, which then tells them apart by id. unbind nulls all six fields but
 * leaves the listeners on the views. A new click id in @OnClick needs its own listener block here
 * as well as a case in onClick.
 */
package com.welsalin.yyh.module.account.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welsalin.yyh.R;

public class ModifyPasswordFragment$$ViewBinder<T extends ModifyPasswordFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.et_modify_phone, "field 'mEtModifyPhone'");
        target.mEtModifyPhone = finder.castView(view, R.id.et_modify_phone, "field 'mEtModifyPhone'");
        view = finder.findRequiredView(source, R.id.et_modify_code, "field 'mEtModifyCode'");
        target.mEtModifyCode = finder.castView(view, R.id.et_modify_code, "field 'mEtModifyCode'");
        view = finder.findRequiredView(source, R.id.btn_get_code, "field 'mGetCodeButton' and method 'onClick'");
        target.mGetCodeButton = finder.castView(view, R.id.btn_get_code, "field 'mGetCodeButton'");
        // DebouncingOnClickListener drops further clicks until the main thread re-enables it after
        // the current one, so a double tap sends only one request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.et_modify_pass, "field 'mEtModifyPass'");
        target.mEtModifyPass = finder.castView(view, R.id.et_modify_pass, "field 'mEtModifyPass'");
        view = finder.findRequiredView(source, R.id.et_modify_newpass, "field 'mEtModifyNewpass'");
        target.mEtModifyNewpass = finder.castView(view, R.id.et_modify_newpass, "field 'mEtModifyNewpass'");
        view = finder.findRequiredView(source, R.id.tv_modify_login, "field 'mTvModifyLogin' and method 'onClick'");
        target.mTvModifyLogin = finder.castView(view, R.id.tv_modify_login, "field 'mTvModifyLogin'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mEtModifyPhone = null;
        target.mEtModifyCode = null;
        target.mGetCodeButton = null;
        target.mEtModifyPass = null;
        target.mEtModifyNewpass = null;
        target.mTvModifyLogin = null;
    }
}

/*
 * Connects LoginFragment's @Bind fields to the views of its inflated layout and clears them again.
 * bind looks up each id with findRequiredView, which fails with the quoted field description if
 * the view is absent, then casts it to the field's declared type. unbind nulls every field so the
 * fragment keeps no reference to the old view tree. Adding, removing or renaming a @Bind field
 * needs a matching pair of lines in each method.
 */
package com.welsalin.yyh.module.account.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.welsalin.yyh.R;

public class LoginFragment$$ViewBinder<T extends LoginFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted text names the field in the error raised when the id is missing or the cast
        // does not match.
        view = finder.findRequiredView(source, R.id.mvv_login_bg, "field 'mvvLoginBg'");
        target.mvvLoginBg = finder.castView(view, R.id.mvv_login_bg, "field 'mvvLoginBg'");
        view = finder.findRequiredView(source, R.id.iv_login_login, "field 'mImgLogin'");
        target.mImgLogin = finder.castView(view, R.id.iv_login_login, "field 'mImgLogin'");
        view = finder.findRequiredView(source, R.id.btn_login_wx, "field 'mBtnWX'");
        target.mBtnWX = finder.castView(view, R.id.btn_login_wx, "field 'mBtnWX'");
        view = finder.findRequiredView(source, R.id.btn_login_qq, "field 'mBtnQQ'");
        target.mBtnQQ = finder.castView(view, R.id.btn_login_qq, "field 'mBtnQQ'");
        view = finder.findRequiredView(source, R.id.btn_login_phone, "field 'mBtnPhone'");
        target.mBtnPhone = finder.castView(view, R.id.btn_login_phone, "field 'mBtnPhone'");
        view = finder.findRequiredView(source, R.id.tv_login_service, "field 'mTvLoginService'");
        target.mTvLoginService = finder.castView(view, R.id.tv_login_service, "field 'mTvLoginService'");
    }

    @Override
    public void unbind(T target) {
        target.mvvLoginBg = null;
        target.mImgLogin = null;
        target.mBtnWX = null;
        target.mBtnQQ = null;
        target.mBtnPhone = null;
        target.mTvLoginService = null;
    }
}

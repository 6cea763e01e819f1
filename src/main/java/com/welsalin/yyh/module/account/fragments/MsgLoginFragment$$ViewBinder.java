/*
 * Looks up MsgLoginFragment's four views by id, failing with the quoted field name if one is
 * absent, and casts each to its field type, with the fetch button cast to CountdownButton. No
 * click listeners are bound here, because the fragment sets them itself in initView. unbind
 * clears all four fields so the old view tree is no longer referenced.
 */
package com.welsalin.yyh.module.account.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.welsalin.yyh.R;

public class MsgLoginFragment$$ViewBinder<T extends MsgLoginFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.btn_msg_login, "field 'mLoginButton'");
        target.mLoginButton = finder.castView(view, R.id.btn_msg_login, "field 'mLoginButton'");
        view = finder.findRequiredView(source, R.id.et_sms_phone, "field 'mPhoneNumField'");
        target.mPhoneNumField = finder.castView(view, R.id.et_sms_phone, "field 'mPhoneNumField'");
        view = finder.findRequiredView(source, R.id.et_sms_code, "field 'mPhoneCodeField'");
        target.mPhoneCodeField = finder.castView(view, R.id.et_sms_code, "field 'mPhoneCodeField'");
        view = finder.findRequiredView(source, R.id.btn_featch_code, "field 'mGetCodeButton'");
        target.mGetCodeButton = finder.castView(view, R.id.btn_featch_code, "field 'mGetCodeButton'");
    }

    @Override
    public void unbind(T target) {
        target.mLoginButton = null;
        target.mPhoneNumField = null;
        target.mPhoneCodeField = null;
        target.mGetCodeButton = null;
    }
}

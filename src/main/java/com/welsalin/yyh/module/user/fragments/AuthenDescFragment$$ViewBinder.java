/*
 * Binds AuthenDescFragment's two view fields through ButterKnife: bind finds each required id in
 * the source and casts the view to the field's type, and unbind sets both fields back to null. No
 * click listeners are attached because the fragment declares none with @OnClick.
 */
package com.welsalin.yyh.module.user.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.welsalin.yyh.R;

public class AuthenDescFragment$$ViewBinder<T extends com.welsalin.yyh.module.user.fragments.AuthenDescFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.composite_number, "field 'compositeNumber'");
    target.compositeNumber = finder.castView(view, R.id.composite_number, "field 'compositeNumber'");
    view = finder.findRequiredView(source, R.id.ret_anchor_desc, "field 'mRetAnchorDesc'");
    target.mRetAnchorDesc = finder.castView(view, R.id.ret_anchor_desc, "field 'mRetAnchorDesc'");
  }

  @Override
  public void unbind(T target) {
    target.compositeNumber = null;
    target.mRetAnchorDesc = null;
  }
}

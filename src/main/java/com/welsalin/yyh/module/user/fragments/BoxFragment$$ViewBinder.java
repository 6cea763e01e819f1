/*
 * Binds BoxFragment's three views for ButterKnife. The edit text, clear icon and submit view are
 * looked up as required views and cast into the fragment's fields. Both the icon and the submit
 * view forward debounced clicks to the single onClick(View). unbind sets all three fields to null.
 */
package com.welsalin.yyh.module.user.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welsalin.yyh.R;

public class BoxFragment$$ViewBinder<T extends com.welsalin.yyh.module.user.fragments.BoxFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_kjava_url, "field 'mEtKjavaUrl'");
    target.mEtKjavaUrl = finder.castView(view, R.id.et_kjava_url, "field 'mEtKjavaUrl'");
    view = finder.findRequiredView(source, R.id.iv_kjava_clean, "field 'mIvKjavaClean' and method 'onClick'");
    target.mIvKjavaClean = finder.castView(view, R.id.iv_kjava_clean, "field 'mIvKjavaClean'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        // The clicked view is passed through so onClick can switch on its id.
        target.onClick(view);
      }
    });
    // view is reassigned here, so each listener is attached before the variable moves on to the
    // next view.
    view = finder.findRequiredView(source, R.id.tv_kjava_submit, "field 'mTvKjavaSubmit' and method 'onClick'");
    target.mTvKjavaSubmit = finder.castView(view, R.id.tv_kjava_submit, "field 'mTvKjavaSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mEtKjavaUrl = null;
    target.mIvKjavaClean = null;
    target.mTvKjavaSubmit = null;
  }
}

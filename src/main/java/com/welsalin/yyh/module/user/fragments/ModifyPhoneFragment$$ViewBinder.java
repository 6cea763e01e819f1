/*
 * Connects ModifyPhoneFragment's eight views for ButterKnife. Each id is looked up with
 * findRequiredView and cast into the matching field. The fetch-code, replace and proving buttons
 * each get a DebouncingOnClickListener that calls onClick(View) with the clicked view, so the
 * fragment tells them apart by id. unbind sets every field to null.
 */
package com.welsalin.yyh.module.user.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welsalin.yyh.R;

public class ModifyPhoneFragment$$ViewBinder<T extends com.welsalin.yyh.module.user.fragments.ModifyPhoneFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The three phone display and input views get no listener. onClick reads their text to rebuild
    // the old number.
    view = finder.findRequiredView(source, R.id.tv_relpace_phone_front, "field 'mTvRelpacePhoneFront'");
    target.mTvRelpacePhoneFront = finder.castView(view, R.id.tv_relpace_phone_front, "field 'mTvRelpacePhoneFront'");
    view = finder.findRequiredView(source, R.id.et_relpace_phone, "field 'mEtRelpacePhone'");
    target.mEtRelpacePhone = finder.castView(view, R.id.et_relpace_phone, "field 'mEtRelpacePhone'");
    view = finder.findRequiredView(source, R.id.tv_relpace_phone_after, "field 'mTvRelpacePhoneAfter'");
    target.mTvRelpacePhoneAfter = finder.castView(view, R.id.tv_relpace_phone_after, "field 'mTvRelpacePhoneAfter'");
    view = finder.findRequiredView(source, R.id.et_relpace_newphone, "field 'mEtRelpaceNewphone'");
    target.mEtRelpaceNewphone = finder.castView(view, R.id.et_relpace_newphone, "field 'mEtRelpaceNewphone'");
    view = finder.findRequiredView(source, R.id.et_relpace_code, "field 'mEtRelpaceCode'");
    target.mEtRelpaceCode = finder.castView(view, R.id.et_relpace_code, "field 'mEtRelpaceCode'");
    // This fetch-code button is the one the fragment's countdown relabels and later enables again.
    view = finder.findRequiredView(source, R.id.btn_featch_code, "field 'mGetCodeButton' and method 'onClick'");
    target.mGetCodeButton = finder.castView(view, R.id.btn_featch_code, "field 'mGetCodeButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_relpace, "field 'mBtnRelpace' and method 'onClick'");
    target.mBtnRelpace = finder.castView(view, R.id.btn_relpace, "field 'mBtnRelpace'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // The proving button disables itself after a match, so clicks reach onClick only while it is
    // still enabled.
    view = finder.findRequiredView(source, R.id.btn_phone_proving, "field 'mBtnPhoneProving' and method 'onClick'");
    target.mBtnPhoneProving = finder.castView(view, R.id.btn_phone_proving, "field 'mBtnPhoneProving'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Every bound field is reset, so the fragment's views cannot be used after unbind until bind
    // runs again.
    target.mTvRelpacePhoneFront = null;
    target.mEtRelpacePhone = null;
    target.mTvRelpacePhoneAfter = null;
    target.mEtRelpaceNewphone = null;
    target.mEtRelpaceCode = null;
    target.mGetCodeButton = null;
    target.mBtnRelpace = null;
    target.mBtnPhoneProving = null;
  }
}

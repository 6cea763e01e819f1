/*
 * Assigns BoxDialog's three view fields and sends clicks on the close icon and the submit label to
 * BoxDialog.onClick, passing the clicked view along. unbind clears the fields again when
 * ButterKnife.unbind runs in onDestroyView.
 */
package com.welsalin.yyh.ui.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welsalin.yyh.R;

public class BoxDialog$$ViewBinder<T extends com.welsalin.yyh.ui.dialog.BoxDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_kjava_dialog_close, "field 'mIvKjavaDialogClose' and method 'onClick'");
    target.mIvKjavaDialogClose = finder.castView(view, R.id.iv_kjava_dialog_close, "field 'mIvKjavaDialogClose'");
    // ButterKnife's DebouncingOnClickListener forwards the tapped view, which lets the switch in
    // onClick tell the close icon from the submit label.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_kjava_dialog_submit, "field 'mTvKjavaDialogSubmit' and method 'onClick'");
    target.mTvKjavaDialogSubmit = finder.castView(view, R.id.tv_kjava_dialog_submit, "field 'mTvKjavaDialogSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The layout container is only bound to its field and gets no click listener.
    view = finder.findRequiredView(source, R.id.ll_dialog_kjava, "field 'mLlDialogKjava'");
    target.mLlDialogKjava = finder.castView(view, R.id.ll_dialog_kjava, "field 'mLlDialogKjava'");
  }

  @Override
  public void unbind(T target) {
    // Nulls the fields so the fragment drops its references to the destroyed views.
    target.mIvKjavaDialogClose = null;
    target.mTvKjavaDialogSubmit = null;
    target.mLlDialogKjava = null;
  }
}

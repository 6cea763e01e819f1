/*
 * Assigns GameRecordDialogFragment's list and close-area fields from the inflated layout and sends
 * taps on the close area to its no-argument onClick. unbind nulls both fields.
 */
package com.welsalin.yyh.ui.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welsalin.yyh.R;

public class GameRecordDialogFragment$$ViewBinder<T extends com.welsalin.yyh.ui.dialog.GameRecordDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_game_record, "field 'mRvGameRecord'");
    target.mRvGameRecord = finder.castView(view, R.id.rv_game_record, "field 'mRvGameRecord'");
    view = finder.findRequiredView(source, R.id.rl_game_record_close, "field 'mRlGameRecordClose' and method 'onClick'");
    target.mRlGameRecordClose = finder.castView(view, R.id.rl_game_record_close, "field 'mRlGameRecordClose'");
    // The debouncing listener calls onClick() without the view, because the target method takes no
    // parameter and serves only this one id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clears both fields so the fragment keeps no reference to the destroyed layout.
    target.mRvGameRecord = null;
    target.mRlGameRecordClose = null;
  }
}

/*
 * Wires BalanceFragment to its layout for ButterKnife. bind looks up both required views in
 * source, casts them into the fragment's fields and sends debounced clicks on the recharge view to
 * onClick(). unbind sets the fields back to null.
 */
package com.welsalin.yyh.module.user.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welsalin.yyh.R;

public class BalanceFragment$$ViewBinder<T extends com.welsalin.yyh.module.user.fragments.BalanceFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_my_balance, "field 'mTvMyBalance'");
    target.mTvMyBalance = finder.castView(view, R.id.tv_my_balance, "field 'mTvMyBalance'");
    // The view found here is the one that receives the listener below, so only the recharge view
    // triggers onClick().
    view = finder.findRequiredView(source, R.id.tv_balance_recharge, "field 'mTvBalanceRecharge' and method 'onClick'");
    target.mTvBalanceRecharge = finder.castView(view, R.id.tv_balance_recharge, "field 'mTvBalanceRecharge'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mTvMyBalance = null;
    target.mTvBalanceRecharge = null;
  }
}

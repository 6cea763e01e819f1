/*
 * Binds PayVipFragment's money, pay and name views for ButterKnife. Only the pay view gets a click
 * listener, and it calls the no-argument onClick(). unbind resets all three fields to null.
 */
package com.welsalin.yyh.module.user.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welsalin.yyh.R;

public class PayVipFragment$$ViewBinder<T extends com.welsalin.yyh.module.user.fragments.PayVipFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_vip_money, "field 'mTvVipMoney'");
    target.mTvVipMoney = finder.castView(view, R.id.tv_vip_money, "field 'mTvVipMoney'");
    view = finder.findRequiredView(source, R.id.tv_vip_pay, "field 'mTvVipPay' and method 'onClick'");
    target.mTvVipPay = finder.castView(view, R.id.tv_vip_pay, "field 'mTvVipPay'");
    // Debouncing keeps a quick double tap from calling onClick twice and sending two buyVip
    // requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick();
      }
    });
    // The name view is bound after the listener is attached, which is why view is reassigned only
    // here.
    view = finder.findRequiredView(source, R.id.tv_vip_name, "field 'mTvVipName'");
    target.mTvVipName = finder.castView(view, R.id.tv_vip_name, "field 'mTvVipName'");
  }

  @Override
  public void unbind(T target) {
    target.mTvVipMoney = null;
    target.mTvVipPay = null;
    target.mTvVipName = null;
  }
}

/*
 * Binds GamentFragment's seven annotated views and its click handler through ButterKnife's Finder.
 * bind looks up each id in the source, casts the view to the field's type and stores it on the
 * target. For the six ids listed in @OnClick, it also installs a DebouncingOnClickListener that
 * forwards to target.onClick. unbind nulls the same seven fields so the fragment no longer holds
 * those views.
 */
package com.welsalin.yyh.module.test;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welsalin.yyh.R;

public class GamentFragment$$ViewBinder<T extends com.welsalin.yyh.module.test.GamentFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // tv_game_money gets only a field and no listener, because it is not among the @OnClick ids.
    view = finder.findRequiredView(source, R.id.tv_game_money, "field 'mTvGameMoney'");
    target.mTvGameMoney = finder.castView(view, R.id.tv_game_money, "field 'mTvGameMoney'");
    view = finder.findRequiredView(source, R.id.tv_money_recharge, "field 'mTvMoneyRecharge' and method 'onClick'");
    target.mTvMoneyRecharge = finder.castView(view, R.id.tv_money_recharge, "field 'mTvMoneyRecharge'");
    // The debouncing listener ignores further clicks until the main thread has run its posted
    // re-enable, so a rapid double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_game_ten, "field 'mLlGameTen' and method 'onClick'");
    target.mLlGameTen = finder.castView(view, R.id.ll_game_ten, "field 'mLlGameTen'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_game_one_hundred, "field 'mLlGameOneHundred' and method 'onClick'");
    target.mLlGameOneHundred = finder.castView(view, R.id.ll_game_one_hundred, "field 'mLlGameOneHundred'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_game_one_thousand, "field 'mLlGameOneThousand' and method 'onClick'");
    target.mLlGameOneThousand = finder.castView(view, R.id.ll_game_one_thousand, "field 'mLlGameOneThousand'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_game_ten_thousand, "field 'mLlGameTenThousand' and method 'onClick'");
    target.mLlGameTenThousand = finder.castView(view, R.id.ll_game_ten_thousand, "field 'mLlGameTenThousand'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_game_record, "field 'mLlGameRecord' and method 'onClick'");
    target.mLlGameRecord = finder.castView(view, R.id.ll_game_record, "field 'mLlGameRecord'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  /**
   * Only the bound fields are cleared; the listeners set on the views stay in place.
   */
  @Override
  public void unbind(T target) {
    target.mTvGameMoney = null;
    target.mTvMoneyRecharge = null;
    target.mLlGameTen = null;
    target.mLlGameOneHundred = null;
    target.mLlGameOneThousand = null;
    target.mLlGameTenThousand = null;
    target.mLlGameRecord = null;
  }
}

/*
 * Connects ProfileFragment's @Bind fields and its @OnClick handler to the views of its layout.
 * bind looks up each id in source through the Finder, casts the view into the matching field, and
 * for each clickable id sets a listener that passes the tapped view to target.onClick. There the
 * switch on the view id picks the action. unbind sets every field back to null, which is why
 * fragment code that can run after the views are gone checks its fields first.
 */
package com.welsalin.yyh.module.user.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welsalin.yyh.R;

/**
 * The binder sits in the fragment's package because the fields it assigns have package access. The
 * type bound lets it also serve subclasses.
 */
public class ProfileFragment$$ViewBinder<T extends com.welsalin.yyh.module.user.fragments.ProfileFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing from the layout, and its message includes the
    // description string. A renamed layout id therefore fails at bind time instead of leaving a
    // null field.
    view = finder.findRequiredView(source, R.id.mi_me_head, "field 'mMiMeHead' and method 'onClick'");
    // castView converts the view to the field's type, here CircleImageView, and fails with a
    // message naming the field if the layout holds another view type.
    target.mMiMeHead = finder.castView(view, R.id.mi_me_head, "field 'mMiMeHead'");
    // DebouncingOnClickListener ignores further clicks on any of these listeners until the main
    // thread re-enables them after the current click. A double tap therefore opens one page, not
    // two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Display-only views are bound without a listener; setUserInfo writes their text or image.
    view = finder.findRequiredView(source, R.id.tv_me_nickname, "field 'mTvMeNickname'");
    target.mTvMeNickname = finder.castView(view, R.id.tv_me_nickname, "field 'mTvMeNickname'");
    view = finder.findRequiredView(source, R.id.iv_me_sex, "field 'mIvMeSex'");
    target.mIvMeSex = finder.castView(view, R.id.iv_me_sex, "field 'mIvMeSex'");
    view = finder.findRequiredView(source, R.id.tv_me_id, "field 'mTvMeId'");
    target.mTvMeId = finder.castView(view, R.id.tv_me_id, "field 'mTvMeId'");
    view = finder.findRequiredView(source, R.id.iv_me_edit, "field 'mIvMeEdit' and method 'onClick'");
    target.mIvMeEdit = finder.castView(view, R.id.iv_me_edit, "field 'mIvMeEdit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_me_top, "field 'mRlMeTop'");
    target.mRlMeTop = finder.castView(view, R.id.rl_me_top, "field 'mRlMeTop'");
    view = finder.findRequiredView(source, R.id.tv_me_fans, "field 'mTvMeFans'");
    target.mTvMeFans = finder.castView(view, R.id.tv_me_fans, "field 'mTvMeFans'");
    // Every clickable row gets the same forwarding listener, and onClick tells the rows apart only
    // by view id.
    view = finder.findRequiredView(source, R.id.ll_me_fans, "field 'mLlMeFans' and method 'onClick'");
    target.mLlMeFans = finder.castView(view, R.id.ll_me_fans, "field 'mLlMeFans'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_me_follow, "field 'mTvMeFollow'");
    target.mTvMeFollow = finder.castView(view, R.id.tv_me_follow, "field 'mTvMeFollow'");
    view = finder.findRequiredView(source, R.id.ll_me_follow, "field 'mLlMeFollow' and method 'onClick'");
    target.mLlMeFollow = finder.castView(view, R.id.ll_me_follow, "field 'mLlMeFollow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_me_gifts, "field 'mTvMeGifts'");
    target.mTvMeGifts = finder.castView(view, R.id.tv_me_gifts, "field 'mTvMeGifts'");
    view = finder.findRequiredView(source, R.id.tv_me_sendgifts, "field 'mTvMeSendgifts'");
    target.mTvMeSendgifts = finder.castView(view, R.id.tv_me_sendgifts, "field 'mTvMeSendgifts'");
    view = finder.findRequiredView(source, R.id.ll_me_relation, "field 'mLlMeRelation'");
    target.mLlMeRelation = finder.castView(view, R.id.ll_me_relation, "field 'mLlMeRelation'");
    view = finder.findRequiredView(source, R.id.iv_dotted_line, "field 'mIvDottedLine'");
    target.mIvDottedLine = finder.castView(view, R.id.iv_dotted_line, "field 'mIvDottedLine'");
    view = finder.findRequiredView(source, R.id.ll_me_balance, "field 'mLlMeBalance' and method 'onClick'");
    target.mLlMeBalance = finder.castView(view, R.id.ll_me_balance, "field 'mLlMeBalance'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This messages row is also the view that setUserInfo anchors its unread badge to.
    view = finder.findRequiredView(source, R.id.ll_me_dm, "field 'mLlMeDm' and method 'onClick'");
    target.mLlMeDm = finder.castView(view, R.id.ll_me_dm, "field 'mLlMeDm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_me_top_info, "field 'mRlMeTopInfo'");
    target.mRlMeTopInfo = finder.castView(view, R.id.rl_me_top_info, "field 'mRlMeTopInfo'");
    view = finder.findRequiredView(source, R.id.iv_me_earnings, "field 'mIvMeEarnings'");
    target.mIvMeEarnings = finder.castView(view, R.id.iv_me_earnings, "field 'mIvMeEarnings'");
    view = finder.findRequiredView(source, R.id.rl_me_earnings, "field 'mRlMeEarnings' and method 'onClick'");
    target.mRlMeEarnings = finder.castView(view, R.id.rl_me_earnings, "field 'mRlMeEarnings'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_me_issues, "field 'mIvMeIssues'");
    target.mIvMeIssues = finder.castView(view, R.id.iv_me_issues, "field 'mIvMeIssues'");
    view = finder.findRequiredView(source, R.id.rl_me_issues, "field 'mRlMeIssues' and method 'onClick'");
    target.mRlMeIssues = finder.castView(view, R.id.rl_me_issues, "field 'mRlMeIssues'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_me_chest, "field 'mIvMeChest'");
    target.mIvMeChest = finder.castView(view, R.id.iv_me_chest, "field 'mIvMeChest'");
    // The field is named mRlMeChest but bound to R.id.rl_me_box, which is the id that onClick
    // checks for the box action.
    view = finder.findRequiredView(source, R.id.rl_me_box, "field 'mRlMeChest' and method 'onClick'");
    target.mRlMeChest = finder.castView(view, R.id.rl_me_box, "field 'mRlMeChest'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_me_certification, "field 'mIvMeCertification'");
    target.mIvMeCertification = finder.castView(view, R.id.iv_me_certification, "field 'mIvMeCertification'");
    view = finder.findRequiredView(source, R.id.rl_me_certification, "field 'mRlMeCertification' and method 'onClick'");
    target.mRlMeCertification = finder.castView(view, R.id.rl_me_certification, "field 'mRlMeCertification'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_me_center, "field 'mLlMeCenter'");
    target.mLlMeCenter = finder.castView(view, R.id.ll_me_center, "field 'mLlMeCenter'");
    view = finder.findRequiredView(source, R.id.iv_me_set, "field 'mIvMeSet'");
    target.mIvMeSet = finder.castView(view, R.id.iv_me_set, "field 'mIvMeSet'");
    view = finder.findRequiredView(source, R.id.rl_me_set_up, "field 'mRlMeSetUp' and method 'onClick'");
    target.mRlMeSetUp = finder.castView(view, R.id.rl_me_set_up, "field 'mRlMeSetUp'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Each id is looked up and wired independently, so the binding order does not affect
    // behaviour.
    view = finder.findRequiredView(source, R.id.rl_me_game, "field 'mRlMeGame' and method 'onClick'");
    target.mRlMeGame = finder.castView(view, R.id.rl_me_game, "field 'mRlMeGame'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // rl_me_vip has no field, so only its listener is set, and its description names just the
    // method.
    view = finder.findRequiredView(source, R.id.rl_me_vip, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mMiMeHead = null;
    target.mTvMeNickname = null;
    target.mIvMeSex = null;
    target.mTvMeId = null;
    target.mIvMeEdit = null;
    target.mRlMeTop = null;
    target.mTvMeFans = null;
    target.mLlMeFans = null;
    target.mTvMeFollow = null;
    target.mLlMeFollow = null;
    target.mTvMeGifts = null;
    target.mTvMeSendgifts = null;
    target.mLlMeRelation = null;
    target.mIvDottedLine = null;
    target.mLlMeBalance = null;
    target.mLlMeDm = null;
    target.mRlMeTopInfo = null;
    target.mIvMeEarnings = null;
    target.mRlMeEarnings = null;
    target.mIvMeIssues = null;
    target.mRlMeIssues = null;
    target.mIvMeChest = null;
    target.mRlMeChest = null;
    target.mIvMeCertification = null;
    target.mRlMeCertification = null;
    target.mLlMeCenter = null;
    target.mIvMeSet = null;
    target.mRlMeSetUp = null;
    target.mRlMeGame = null;
  }
}

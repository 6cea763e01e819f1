/*
 * What FollowPresenter answers: a follow or an unfollow done, or why it failed.
 */
package com.welsalin.yyh.presenter.view;

public interface FollowView {
    void onFollowSuccess(int mode);

    void onUnfollowSuccess(int mode);

    void onFailure(int mode, String result);
}

/*
 * Follows and unfollows a user (RelationService) and answers the view; detach() drops the view
 * and the requests under way.
 */
package com.welsalin.yyh.presenter;

import com.welsalin.yyh.api.http.ApiClient;
import com.welsalin.yyh.api.http.RequestSchedulers;
import com.welsalin.yyh.api.http.ResponseSubscriber;
import com.welsalin.yyh.model.entity.BaseResult;
import com.welsalin.yyh.module.UIHelper;
import com.welsalin.yyh.presenter.view.FollowView;

import rx.subscriptions.CompositeSubscription;

/**
 * Each request's subscription goes into one CompositeSubscription, so detach can stop them all at
 * once. Both outcomes are reported to the view with UIHelper.TYPE_LOAD_NEW as the mode.
 */
public class FollowPresenter {

    private FollowView view;
    /**
     * detach calls clear() rather than unsubscribe(). clear() unsubscribes the members but leaves
     * the composite open, so later add() calls still take new requests.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();

    public FollowPresenter(FollowView view) {
        this.view = view;
    }

    /**
     * The userId goes to RelationService unchanged. Success carries no data the view uses; it only
     * means the server accepted the follow.
     */
    public void follow(String userId) {
        subscriptions.add(ApiClient.getInstance().getRelationService().follow(userId)
                .compose(RequestSchedulers.<BaseResult>transformResult())
                .subscribe(new ResponseSubscriber<BaseResult>() {
                    @Override
                    protected void onSuccess(BaseResult result) {
                        view.onFollowSuccess(UIHelper.TYPE_LOAD_NEW);
                    }

                    @Override
                    protected void onFailure(String msg) {
                        view.onFailure(UIHelper.TYPE_LOAD_NEW, msg);
                    }
                }));
    }

    /**
     * Mirrors follow: same transform, same failure path. Only the success callback differs.
     */
    public void unfollow(String userId) {
        subscriptions.add(ApiClient.getInstance().getRelationService().unfollow(userId)
                .compose(RequestSchedulers.<BaseResult>transformResult())
                .subscribe(new ResponseSubscriber<BaseResult>() {
                    @Override
                    protected void onSuccess(BaseResult result) {
                        view.onUnfollowSuccess(UIHelper.TYPE_LOAD_NEW);
                    }

                    @Override
                    protected void onFailure(String msg) {
                        view.onFailure(UIHelper.TYPE_LOAD_NEW, msg);
                    }
                }));
    }

    /**
     * Call this from the view's teardown. Clearing unsubscribes the requests under way, so their
     * callbacks, which call the view, are no longer delivered.
     */
    public void detach() {
        view = null;
        subscriptions.clear();
    }
}

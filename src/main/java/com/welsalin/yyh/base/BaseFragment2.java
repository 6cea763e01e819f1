/*
 * A page under a title bar (back on the left, title in the middle, an action on the right): the
 * layout of getLayoutId() goes below the bar, its ButterKnife fields are bound and initView(View)
 * runs. It keeps the page's requests (addSubscription), ended with the view, and a loading
 * dialog.
 */
package com.welsalin.yyh.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welsalin.yyh.R;
import com.welsalin.yyh.module.UIHelper;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Subclasses give getLayoutId() for the body under the title bar; the bar's views are found only
 * in onCreateView, so the title and right-action setters below work only after it has run.
 */
public abstract class BaseFragment2 extends BasePageFragment {

    /**
     * Made once per fragment instance; clear() at view destruction unsubscribes what it holds but
     * leaves it open, so requests added after the view is recreated still run.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();
    private View mLeftView;
    private TextView mTitleView;
    private TextView mRightView;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Not attached to the container here, as the fragment manager attaches the returned view.
        View view = inflater.inflate(R.layout.fragment_base_title, container, false);
        // The page layout is attached inside fl_base_content of the title layout, so its ids are
        // found from the same root view as the bar's.
        inflater.inflate(getLayoutId(), (ViewGroup) view.findViewById(R.id.fl_base_content), true);
        mLeftView = view.findViewById(R.id.iv_base_back);
        mTitleView = (TextView) view.findViewById(R.id.tv_base_title);
        mRightView = (TextView) view.findViewById(R.id.tv_base_right);
        mLeftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow acts like the device back key, so a page shown with showFragment
                // pops back to the one below it.
                getActivity().onBackPressed();
            }
        });
        // This override does not call BasePageFragment.onCreateView, so it binds here; the unbind
        // still happens in BasePageFragment.onDestroyView.
        ButterKnife.bind(this, view);
        // Runs before onViewCreated, with the ButterKnife fields already bound.
        initView(view);
        return view;
    }

    protected void initView(View view) {
    }

    @Override
    public void onDestroyView() {
        // Ends the page's requests before the parent hides the loading dialog and unbinds the
        // views their callbacks might touch.
        subscriptions.clear();
        super.onDestroyView();
    }

    protected void addSubscription(Subscription subscription) {
        subscriptions.add(subscription);
    }

    protected BaseFragment2 initTitleBar(int titleRes) {
        return setTitleText(titleRes);
    }

    protected BaseFragment2 setTitleText(int titleRes) {
        mTitleView.setText(titleRes);
        return this;
    }

    protected void setTitle(int titleRes) {
        setTitleText(titleRes);
    }

    protected void setTitle(int titleRes, int colorRes) {
        setTitleText(titleRes);
        mTitleView.setTextColor(getResources().getColor(colorRes));
    }

    protected void setTitleWithColor(int titleRes, int colorRes) {
        setTitle(titleRes, colorRes);
    }

    public BaseFragment2 hideLeftView() {
        mLeftView.setVisibility(View.GONE);
        return this;
    }

    public BaseFragment2 hideRightView() {
        mRightView.setVisibility(View.GONE);
        return this;
    }

    public BaseFragment2 setRightAction(String text, View.OnClickListener listener) {
        mRightView.setText(text);
        // Makes the right view visible again even after hideRightView.
        mRightView.setVisibility(View.VISIBLE);
        mRightView.setOnClickListener(listener);
        return this;
    }

    protected void showLoadingDialog(boolean cancelable) {
        showLoading(getResources().getString(R.string.general_loading), cancelable);
    }

    protected void dismissLoadingDialog() {
        hideLoading();
    }

    protected void finishPage() {
        // Finishes the whole host activity, not only this page.
        getActivity().finish();
    }

    protected void navigateToMain() {
        UIHelper.showMainPage(getActivity());
    }
}

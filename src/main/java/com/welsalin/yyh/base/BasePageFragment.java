/*
 * A page that BaseCommonActivity hosts: it inflates getLayoutId(), binds the ButterKnife fields
 * of the subclass to it and unbinds them with the view. onViewCreated(View) is the hook that runs
 * once the view is created. It shows other fragments in its place (showFragment) and keeps a
 * loading dialog, hidden with the view.
 */
package com.welsalin.yyh.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

public abstract class BasePageFragment extends Fragment {

    private final LoadingDialog loadingDialog = new LoadingDialog();

    protected abstract int getLayoutId();

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewCreated(view);
    }

    protected void onViewCreated(View view) {
    }

    @Override
    public void onDestroyView() {
        hideLoading();
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Puts the fragment in place of this page; back comes back to this page.
     */
    protected void showFragment(Fragment fragment) {
        getFragmentManager().beginTransaction()
                .replace(((View) getView().getParent()).getId(), fragment)
                .addToBackStack(null)
                .commit();
    }

    protected void showLoading(String message, boolean cancelable) {
        loadingDialog.show(getActivity(), message, cancelable);
    }

    protected void hideLoading() {
        loadingDialog.hide();
    }
}

/*
 * Edits the signed-in user's profile (placeholder: its title only, until the fields are written).
 */
package com.welsalin.yyh.module.user.fragments;

import android.view.View;

import com.welsalin.yyh.R;
import com.welsalin.yyh.base.BaseFragment2;

public class ProfileEditFragment extends BaseFragment2 {

    public static ProfileEditFragment newInstance() {
        return new ProfileEditFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_screen_info;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        setTitle(R.string.screens_profile_edit_title);
    }
}

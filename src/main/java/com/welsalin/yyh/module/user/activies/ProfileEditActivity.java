/*
 * Opens the profile-editing page by hosting a new ProfileEditFragment from createFragment, while
 * createIntent gives callers an explicit intent to this activity.
 */
package com.welsalin.yyh.module.user.activies;

import android.content.Context;
import android.content.Intent;

import com.welsalin.yyh.base.BaseCommonActivity;
import com.welsalin.yyh.base.BasePageFragment;
import com.welsalin.yyh.module.user.fragments.ProfileEditFragment;

public class ProfileEditActivity extends BaseCommonActivity {
    public static Intent createIntent(Context context) {
        return new Intent(context, ProfileEditActivity.class);
    }

    @Override
    protected BasePageFragment createFragment() {
        return ProfileEditFragment.newInstance();
    }
}

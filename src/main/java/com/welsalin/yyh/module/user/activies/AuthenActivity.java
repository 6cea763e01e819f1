/*
 * Hosts the authentication description page: createFragment supplies a new AuthenDescFragment, and
 * createIntent builds the explicit intent that callers use to start this activity.
 */
package com.welsalin.yyh.module.user.activies;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.welsalin.yyh.base.BaseCommonActivity;
import com.welsalin.yyh.base.BasePageFragment;
import com.welsalin.yyh.module.user.fragments.AuthenDescFragment;

public class AuthenActivity extends BaseCommonActivity {
    @Override
    protected BasePageFragment createFragment() {
        return AuthenDescFragment.newInstance();
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, AuthenActivity.class);
    }

    /**
     * Answers true for every bundle, including a null one.
     */
    @Override
    protected boolean shouldRestoreState(Bundle savedInstanceState) {
        return true;
    }
}

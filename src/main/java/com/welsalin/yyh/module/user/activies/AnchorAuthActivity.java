/*
 * Activity for anchor identity authentication, extending BaseCommonActivity and overriding its
 * createFragment hook.
 */
package com.welsalin.yyh.module.user.activies;

import com.welsalin.yyh.base.BaseCommonActivity;
import com.welsalin.yyh.base.BasePageFragment;

/**
 * @describe 主播身份认证的activity
 */
public class AnchorAuthActivity extends BaseCommonActivity {

    @Override
    protected BasePageFragment createFragment() {
        return null;
    }
}

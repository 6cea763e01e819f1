/*
 * The recharge page as its own activity (UIHelper.showPayPage): hosts RechargeFragment.
 */
package com.welsalin.yyh.module.pay.activies;

import android.content.Context;
import android.content.Intent;

import com.welsalin.yyh.base.BaseCommonActivity;
import com.welsalin.yyh.base.BasePageFragment;
import com.welsalin.yyh.module.pay.fragments.RechargeFragment;

/**
 * A thin page activity: BaseCommonActivity asks createFragment for the page content, and this
 * class supplies the recharge page.
 */
public class PayActivity extends BaseCommonActivity {

    /**
     * The intent carries no extras because the recharge page needs no arguments.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, PayActivity.class);
    }

    @Override
    protected BasePageFragment createFragment() {
        // A new fragment is returned on each call.
        return RechargeFragment.newInstance();
    }
}

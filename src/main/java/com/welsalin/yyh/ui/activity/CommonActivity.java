/*
 * Hosts the page that its PageType (extra EXTRA_CONTENT_TYPE) names, with the value it is handed:
 * a String under EXTRA_VALUE, a member under EXTRA_PROFILE_INFO, a uid under EXTRA_AUTH_UID. A
 * type with no page yet leaves the screen empty.
 */
package com.welsalin.yyh.ui.activity;

import android.content.Context;
import android.content.Intent;

import com.welsalin.yyh.R;
import com.welsalin.yyh.base.BaseCommonActivity;
import com.welsalin.yyh.base.BasePageFragment;
import com.welsalin.yyh.constant.PageType;
import com.welsalin.yyh.model.entity.MemberEntity;
import com.welsalin.yyh.module.UIHelper;
import com.welsalin.yyh.module.pay.fragments.RechargeFragment;
import com.welsalin.yyh.module.test.GamentFragment;
import com.welsalin.yyh.module.user.fragments.ApplyDepositFragment;
import com.welsalin.yyh.module.user.fragments.BalanceFragment;
import com.welsalin.yyh.module.user.fragments.BoxFragment;
import com.welsalin.yyh.module.user.fragments.ConversionFragment;
import com.welsalin.yyh.module.user.fragments.FeverRankingFragment;
import com.welsalin.yyh.module.user.fragments.MemberFragment;
import com.welsalin.yyh.module.user.fragments.PayVipFragment;
import com.welsalin.yyh.module.user.fragments.RecordFragment;
import com.welsalin.yyh.module.user.fragments.RelationListFragment;
import com.welsalin.yyh.module.user.fragments.SettingFragment;
import com.welsalin.yyh.module.user.fragments.TrueNameAuditFragment;

/**
 * Each createIntent variant starts from the type-only intent and adds one extra. The page type is
 * therefore always present, with at most one value extra per call.
 */
public class CommonActivity extends BaseCommonActivity {

    /**
     * type should be a PageType constant. It is read back under EXTRA_CONTENT_TYPE in
     * createFragment.
     */
    public static Intent createIntent(Context context, int type) {
        Intent intent = new Intent(context, CommonActivity.class);
        intent.putExtra(UIHelper.EXTRA_CONTENT_TYPE, type);
        return intent;
    }

    /**
     * For pages that read EXTRA_VALUE: FANS, FOLLOW, CONTRIBUTION and RECORD.
     */
    public static Intent createIntent(Context context, int type, String value) {
        return createIntent(context, type).putExtra(UIHelper.EXTRA_VALUE, value);
    }

    /**
     * For PROFILE_INFO and CHAT. They read the member back with getSerializableExtra and cast it
     * to MemberEntity.
     */
    public static Intent createIntent(Context context, int type, MemberEntity user) {
        return createIntent(context, type).putExtra(UIHelper.EXTRA_PROFILE_INFO, user);
    }

    /**
     * Given its own name because a String uid would clash with the (Context, int, String) overload
     * above. It is for APPLY_DEPOSIT, which reads EXTRA_AUTH_UID.
     */
    public static Intent createIntentWithUid(Context context, int type, String uid) {
        return createIntent(context, type).putExtra(UIHelper.EXTRA_AUTH_UID, uid);
    }

    @Override
    protected BasePageFragment createFragment() {
        // -1 is returned when the intent has no type; it matches no case and falls to default.
        switch (getIntent().getIntExtra(UIHelper.EXTRA_CONTENT_TYPE, -1)) {
            case PageType.SETTING:
                return SettingFragment.newInstance();
            case PageType.BOX:
                return BoxFragment.newInstance();
            case PageType.VIP:
                return PayVipFragment.newInstance();
            case PageType.BLANCE:
                return BalanceFragment.newInstance();
            case PageType.GAME:
                return GamentFragment.newInstance();
            // FANS and FOLLOW share RelationListFragment. It tells them apart by the type passed
            // through, with EXTRA_VALUE as the user it lists for.
            case PageType.FANS:
                return RelationListFragment.newInstance(PageType.FANS, getIntent().getStringExtra(UIHelper.EXTRA_VALUE));
            case PageType.FOLLOW:
                return RelationListFragment.newInstance(PageType.FOLLOW, getIntent().getStringExtra(UIHelper.EXTRA_VALUE));
            // None of this class's createIntent methods puts EXTRA_PROFILE_MID or EXTRA_LIVE_ID,
            // so whoever builds the intent must add them, or both arrive null.
            case PageType.FANS_HOT:
                return FeverRankingFragment.newInstance(getIntent().getStringExtra(UIHelper.EXTRA_PROFILE_MID), getIntent().getStringExtra(UIHelper.EXTRA_LIVE_ID));
            // Same fragment as FANS_HOT, taking EXTRA_VALUE as its first argument and null in
            // place of the live id.
            case PageType.CONTRIBUTION:
                return FeverRankingFragment.newInstance(getIntent().getStringExtra(UIHelper.EXTRA_VALUE), null);
            case PageType.RECORD:
                return RecordFragment.newInstance(getIntent().getStringExtra(UIHelper.EXTRA_VALUE));
            case PageType.APPLY_DEPOSIT:
                return ApplyDepositFragment.newInstance(getIntent().getStringExtra(UIHelper.EXTRA_AUTH_UID));
            case PageType.CONVERSION:
                return ConversionFragment.newInstance();
            case PageType.RECHARGE:
                return RechargeFragment.newInstance();
            case PageType.ANCHOR_AUTH:
                return TrueNameAuditFragment.newInstance();
            // PROFILE_INFO and CHAT open the same MemberFragment and differ only in the title
            // string.
            case PageType.PROFILE_INFO:
                return MemberFragment.newInstance(R.string.me_profile_info_title, (MemberEntity) getIntent().getSerializableExtra(UIHelper.EXTRA_PROFILE_INFO));
            case PageType.CHAT:
                return MemberFragment.newInstance(R.string.me_chat_title, (MemberEntity) getIntent().getSerializableExtra(UIHelper.EXTRA_PROFILE_INFO));
            default:
                return null;
        }
    }
}

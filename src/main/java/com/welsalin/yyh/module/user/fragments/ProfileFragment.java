/*
 * Shows the signed-in user's profile screen and routes taps on its rows to other pages. When the
 * view is created the fragment registers with EventBus, shows a loading dialog and asks
 * SessionUtils for user info. The reply comes back as a UserInfoEvent on the main thread, and
 * onMessageEvent either fills the views through setUserInfo or shows the error in a toast.
 * setUserInfo also stores memberId and authStatus, which onClick later reads, so taps made before
 * the reply see both at zero.
 */
package com.welsalin.yyh.module.user.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.welsalin.yyh.R;
import com.welsalin.yyh.base.BaseFragment2;
import com.welsalin.yyh.event.UserInfoEvent;
import com.welsalin.yyh.helper.SessionUtils;
import com.welsalin.yyh.model.UserModel;
import com.welsalin.yyh.model.entity.UserEntity;
import com.welsalin.yyh.module.UIHelper;
import com.welsalin.yyh.utils.toast.ToastUtils;
import com.welsalin.yyh.widgets.BadgeView;
import com.welsalin.yyh.widgets.DraggableFlagView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.DecimalFormat;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ProfileFragment extends BaseFragment2 implements DraggableFlagView.OnAllReadListener {


    /**
     * Parsed from the user's member id in setUserInfo and passed as text to the record and game
     * pages; stays 0 until the first successful reply.
     */
    private int memberId;
    /**
     * Copied from user.getState(). onClick treats 0, 1 and 2 as three stages of real-name
     * verification and ignores any other value.
     */
    private int authStatus;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Registers before the view is built, so a UserInfoEvent answering the request made in
        // initView is not missed.
        EventBus.getDefault().register(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering keeps events from reaching setUserInfo after the views are torn down. It
        // also means the next onCreateView can register again, because EventBus throws if a
        // subscriber is registered twice.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_profile;
    }

    @Override
    protected void initView(View v) {
        super.initView(v);
        setTitleText(R.string.me_text_title).hideLeftView().hideRightView();
        // The dialog stays up until onMessageEvent dismisses it, which happens for both success
        // and error replies.
        showLoadingDialog(false);
        SessionUtils.requestUserInfo();
    }

    @Bind(R.id.mi_me_head)
    CircleImageView mMiMeHead;
    @Bind(R.id.tv_me_nickname)
    TextView mTvMeNickname;
    @Bind(R.id.iv_me_sex)
    ImageView mIvMeSex;
    @Bind(R.id.tv_me_id)
    TextView mTvMeId;
    @Bind(R.id.iv_me_edit)
    ImageView mIvMeEdit;
    @Bind(R.id.rl_me_top)
    RelativeLayout mRlMeTop;
    @Bind(R.id.tv_me_fans)
    TextView mTvMeFans;
    @Bind(R.id.ll_me_fans)
    LinearLayout mLlMeFans;
    @Bind(R.id.tv_me_follow)
    TextView mTvMeFollow;
    @Bind(R.id.ll_me_follow)
    LinearLayout mLlMeFollow;
    @Bind(R.id.tv_me_gifts)
    TextView mTvMeGifts;
    @Bind(R.id.tv_me_sendgifts)
    TextView mTvMeSendgifts;
    @Bind(R.id.ll_me_relation)
    LinearLayout mLlMeRelation;
    @Bind(R.id.iv_dotted_line)
    ImageView mIvDottedLine;
    @Bind(R.id.ll_me_balance)
    LinearLayout mLlMeBalance;
    @Bind(R.id.ll_me_dm)
    LinearLayout mLlMeDm;
    @Bind(R.id.rl_me_top_info)
    RelativeLayout mRlMeTopInfo;
    @Bind(R.id.iv_me_earnings)
    ImageView mIvMeEarnings;
    @Bind(R.id.rl_me_earnings)
    RelativeLayout mRlMeEarnings;
    @Bind(R.id.iv_me_issues)
    ImageView mIvMeIssues;
    @Bind(R.id.rl_me_issues)
    RelativeLayout mRlMeIssues;
    @Bind(R.id.iv_me_chest)
    ImageView mIvMeChest;
    @Bind(R.id.rl_me_box)
    RelativeLayout mRlMeChest;
    @Bind(R.id.iv_me_certification)
    ImageView mIvMeCertification;
    @Bind(R.id.rl_me_certification)
    RelativeLayout mRlMeCertification;
    @Bind(R.id.ll_me_center)
    LinearLayout mLlMeCenter;
    @Bind(R.id.iv_me_set)
    ImageView mIvMeSet;
    @Bind(R.id.rl_me_set_up)
    RelativeLayout mRlMeSetUp;
    @Bind(R.id.rl_me_game)
    RelativeLayout mRlMeGame;

    /**
     * The head and the edit icon open the same page. rl_me_vip is handled here but has no bound
     * field.
     */
    @OnClick({R.id.mi_me_head, R.id.iv_me_edit, R.id.ll_me_fans, R.id.ll_me_follow, R.id.ll_me_balance, R.id.ll_me_dm, R.id.rl_me_earnings, R.id.rl_me_issues, R.id.rl_me_game, R.id.rl_me_box, R.id.rl_me_vip, R.id.rl_me_certification, R.id.rl_me_set_up})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.mi_me_head:
                UIHelper.showProfileEditPage(getActivity());
                break;
            case R.id.iv_me_edit:
                UIHelper.showProfileEditPage(getActivity());
                break;
            case R.id.ll_me_fans:
                // The fans and follow pages take their id from UserModel rather than the memberId
                // field, so they do not depend on setUserInfo having run.
                UIHelper.showFansPage(getActivity(), UserModel.getInstance().getMemberId());
                break;
            case R.id.ll_me_follow:
                UIHelper.showFollowPage(getActivity(), UserModel.getInstance().getMemberId());
                break;
            case R.id.ll_me_balance:
                UIHelper.showBlancePage(getActivity());
                break;
            case R.id.ll_me_dm:
                UIHelper.showConversionPage(getActivity());
                break;
            case R.id.rl_me_earnings:
                UIHelper.showApplyDepositPage(getActivity(), authStatus + "");
                break;
            case R.id.rl_me_issues:
                UIHelper.showRecordPage(getActivity(), memberId + "");
                break;
            case R.id.rl_me_game:
                UIHelper.showGamePage(getActivity(), memberId + "");
                break;
            case R.id.rl_me_box:
                // Only authStatus 2 opens the box page. A status of 0 or 1 shows a toast, and any
                // other value does nothing.
                if (authStatus == 0) {
                    ToastUtils.show("请先实名认证");
                } else if (authStatus == 1) {
                    ToastUtils.show("实名认证正在审核，请耐心等候！");
                } else if (authStatus == 2) {
                    UIHelper.showBoxPage(getActivity());
                }
                break;
            case R.id.rl_me_vip:
                if (UserModel.getInstance().isVip()) {
                    ToastUtils.show("已经是会员了!");
                } else {
                    UIHelper.showVip(getActivity());
                }
                break;
            case R.id.rl_me_certification:
                // This inverts the box case: 0 opens the verification page, while 1 and 2 only
                // show a status toast.
                if (authStatus == 0) {
                    UIHelper.showAnchorAuthPage(getActivity());
                } else if (authStatus == 1) {
                    ToastUtils.show("正在审核，请耐心等候！");
                } else if (authStatus == 2) {
                    ToastUtils.show("已认证通过");
                }
                break;
            case R.id.rl_me_set_up:
                UIHelper.showSettingPage(getActivity());
                break;
        }
    }

    @Override
    public void onAllRead(DraggableFlagView view) {
        ToastUtils.show("全部已读！");
    }

    /**
     * 设置页面信息
     */
    private void setUserInfo(UserEntity user) {
        // Prefixing an empty string makes a null nickname display as the text null instead of
        // throwing.
        mTvMeNickname.setText("" + user.getNickName());
        memberId = Integer.valueOf(user.getMemberId());
        String num = user.getNum() + "";
        mTvMeId.setText(getActivity().getResources().getString(R.string.me_id, num));
        mTvMeFollow.setText(user.getFollowcount());
        mTvMeFans.setText(user.getFanscount());
        // A badge is attached to the messages row only when the unread count is positive.
        if (user.getNewmessagecount() > 0) {
            BadgeView badgeView = new BadgeView(getActivity(), mLlMeDm);
            badgeView.setText(String.valueOf(user.getNewmessagecount()));
            badgeView.setBadgeBackgroundColor(getActivity().getResources().getColor(R.color.me_btn_color));
            badgeView.setTextSize(10);
            badgeView.setBadgeMargin(30, 50);
            badgeView.setTextColor(getActivity().getResources().getColor(R.color.color_black));
            badgeView.show();
        }
        // Sex codes "0", "1" and "2" choose the secret, man and woman icons. Any other code leaves
        // the icon unchanged.
        if (user.getSex().equals("0")) {
            Glide.with(getActivity()).load(R.drawable.dialog_means_secret).into(mIvMeSex);
        } else if (user.getSex().equals("1")) {
            Glide.with(getActivity()).load(R.drawable.dialog_means_man).into(mIvMeSex);
        } else if (user.getSex().equals("2")) {
            Glide.with(getActivity()).load(R.drawable.dialog_means_woman).into(mIvMeSex);
        }
        String ticket = "" + user.getTicket();
        ticket = formatCount(ticket);
        mTvMeGifts.setText(ticket);
        String giveCoin = user.getGiveCoin();
        giveCoin = formatCount(giveCoin);
        mTvMeSendgifts.setText(giveCoin);
        // The avatar goes into a SimpleTarget rather than straight into the view, so the callback
        // can check whether the field is still bound.
        Glide.with(getActivity()).load(user.getAvatarUrl())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.default_head)
                .into(new SimpleTarget<GlideDrawable>() {
                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                        // the view may already be unbound when the image arrives
                        if (mMiMeHead != null)
                            mMiMeHead.setImageDrawable(resource);
                    }
                });
        // authStatus is set last, so the click rules change only after the views have been filled.
        authStatus = user.getState();
    }

    private boolean loaded = false;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UserInfoEvent info) {
        dismissLoadingDialog();
        // Code 0 means success. Any other code shows the event's message and leaves the views and
        // stored ids untouched.
        if (info.getCode() == 0) {
            setUserInfo(info.getUser());
        } else
            ToastUtils.show(info.getMessage());
    }

    /**
     * Shortens counts longer than four digits to tens of thousands with a "w" suffix.
     */
    public String formatCount(String count) {
        // Strings of up to four characters are returned unchanged, e.g. "9999". Longer ones are
        // divided by 10000 and kept to at most one decimal. For example "123456" becomes 12.3456
        // and then "12.3w", and "10000" becomes "1w" because # drops a zero decimal. The count
        // must be non-null, and a longer string must parse as a number or Double.valueOf throws
        // NumberFormatException.
        if (count.length() > 4) {
            double d = Double.valueOf(count) / 10000;
            DecimalFormat df = new DecimalFormat("#.#");
            return df.format(d) + "w";
        } else {
            return count;
        }
    }

}

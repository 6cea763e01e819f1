/*
 * Static navigation hub for the app's screens. Each method either builds an Intent and starts an
 * activity or service, or shows a dialog fragment on the caller's support FragmentManager. Most
 * dialog methods first call findFragmentByTag with the same tag they later pass to show, so a
 * second call while that dialog is attached does nothing. The methods that open a live room write
 * into the UserModel and CurLiveModel singletons before calling startActivity. Several methods
 * finish the calling activity after starting the next one, which removes it from the back stack.
 */
package com.welsalin.yyh.module;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.util.log.Logger;
import com.welsalin.yyh.SessionManager;
import com.welsalin.yyh.constant.PageType;
import com.welsalin.yyh.listener.DownloadListener;
import com.welsalin.yyh.model.AccountModel;
import com.welsalin.yyh.model.CurLiveModel;
import com.welsalin.yyh.model.UserModel;
import com.welsalin.yyh.model.entity.CardEntity;
import com.welsalin.yyh.model.entity.GiftInfo;
import com.welsalin.yyh.model.entity.LiveEntity;
import com.welsalin.yyh.model.entity.MemberEntity;
import com.welsalin.yyh.model.entity.PlayInfo;
import com.welsalin.yyh.model.entity.ShareEntity;
import com.welsalin.yyh.model.entity.UserEntity;
import com.welsalin.yyh.model.entity.third.AuthUser;
import com.welsalin.yyh.module.account.activities.BindPhoneActivity;
import com.welsalin.yyh.module.account.activities.LoginActivity;
import com.welsalin.yyh.module.live.activities.LiveActivityV2;
import com.welsalin.yyh.module.main.MainActivity;
import com.welsalin.yyh.module.pay.activies.PayActivity;
import com.welsalin.yyh.module.start.activies.GuideActivity;
import com.welsalin.yyh.module.user.activies.AuthenActivity;
import com.welsalin.yyh.module.user.activies.ProfileEditActivity;
import com.welsalin.yyh.module.web.WebActivity;
import com.welsalin.yyh.service.DownloadService;
import com.welsalin.yyh.ui.activity.CommonActivity;
import com.welsalin.yyh.ui.activity.LiveActivity;
import com.welsalin.yyh.ui.activity.RedMoneyActivity;
import com.welsalin.yyh.ui.dialog.AddCardDialog;
import com.welsalin.yyh.ui.dialog.AnchorInfoDialog;
import com.welsalin.yyh.ui.dialog.BonusDialog;
import com.welsalin.yyh.ui.dialog.BoxDialog;
import com.welsalin.yyh.ui.dialog.GameRecordDialogFragment;
import com.welsalin.yyh.ui.dialog.GiftDialog;
import com.welsalin.yyh.ui.dialog.ReportDialogFragment;
import com.welsalin.yyh.ui.dialog.SearchDialogFragment;
import com.welsalin.yyh.ui.dialog.SelectImageDialog;
import com.welsalin.yyh.ui.dialog.ShareDialogFragment;

public class UIHelper {
    /**
     * These two strings serve as fragment tags: showSearch and showShare check them for an
     * existing dialog and also pass them to show.
     */
    public static final String SEARCH = "search";
    public static final String SHARE = "share";

    /**
     * Dialog tags. showGiftDialog uses REWARD, showUserBrief uses USER_BRIEF and
     * showReceiveBonusPage uses BONUS.
     */
    public static final String TAG_DIALOG_QUIT_ROOM_DETAIL = "dialog_quit_room_detail";
    public static final String TAG_DIALOG_REWARD = "dialog_reward";
    public static final String TAG_DIALOG_USER_BRIEF = "dialog_user_brief";
    public static final String TAG_DIALOG_INVITE = "dialog_invite";
    public static final String TAG_DIALOG_BONUS = "dialog_bonus";
    /**
     * Private, so among the code shown only showBoxDialog uses this tag.
     */
    private static final String TAG_DIALOG_BOX = "dialog_box";

    /**
     * Intent extra keys. A receiver matches the string value, not the constant name, and
     * EXTRA_USERINFO, for example, holds "extra_login".
     */
    public static final String EXTRA_USERINFO = "extra_login";
    public static final String EXTRA_STATE = "extra_state";
    public static final String EXTRA_TITLE = "extra_title";
    public static final String EXTRA_VALUE = "extra_value_1";
    public static final String EXTRA_TYPE = "extra_type";
    public static final String EXTRA_PHONE_NUM = "extra_phone_num";
    public static final String EXTRA_ROOM_TYPE = "extra_room_type";
    public static final String EXTRA_CONTENT_TYPE = "extra_content_type";
    public static final String EXTRA_LIVE_ID = "extra_value_lived_id";
    public static final String EXTRA_PROFILE_MID = "extra_profile_mid";
    public static final String EXTRA_PROFILE_INFO = "extra_profile_info";
    public static final String EXTRA_GIFT_INFO = "extra_gift_info";
    public static final String EXTRA_BOX_INFO = "extra_box_info";
    public static final String EXTRA_AUTH_TYPE = "extra_auth_type";
    public static final String EXTRA_AUTH_UID = "extra_auth_uid";
    public static final String EXTRA_AUTH_INFO = "extra_auth_info";
    public static final String EXTRA_LIVE_PLAY = "extra_live_play";
    public static final String EXTRA_BONUS_INFO = "extra_bonus_info";
    public static final String EXTRA_WEB_URL = "extra_web_url";

    /**
     * Here CARD_INFO, ANCHOR_UID and LIVE_ID act as fragment tags, for showCardInfo, showReport
     * and showGameRecord respectively.
     */
    public static final String PUBLISH_TYPES = "publish_types";
    public final static String CARD_INFO = "card_info";
    public final static String ANCHOR_UID = "anchor_uid";
    public final static String LIVE_ID = "lived_id";

    public static final int CROP_CHOOSE = 10;
    public static final int CAPTURE_IMAGE_CAMERA = 100;
    public static final int IMAGE_STORE = 200;
    /**
     * showSendBonusPage passes REQUEST_CODE_BONUS, and EVENT_LOGIN picks the full reset branch in
     * goLoginPage.
     */
    public static final int REQUEST_CODE_BONUS = 101;
    public static final int EVENT_LOGIN = 1;
    public static final int LIST_PAGE_SIZE = 10;
    public static final int TYPE_LOAD_NEW = 0;
    public static final int TYPE_LOAD_DROP = 1;
    public static final int TYPE_LOAD_MORE = 2;
    public static final int ROOM_TYPE_USER = 1;
    public static final int ROOM_TYPE_SYSTEM = 0;
    public static final int LOADING_DURATION = 2000;

    /**
     * The caller is finished after the guide starts, so pressing back cannot return to it.
     */
    public static void showGuide(Activity context) {
        Intent intent = new Intent(context, GuideActivity.class);
        context.startActivity(intent);
        context.finish();
    }

    /**
     * Only type equal to EVENT_LOGIN (1) wipes the account model and both session stores. Any
     * other value keeps them, but setLogin(false) runs in every case. For example, goLoginPage(a,
     * 1) clears everything, opens login and finishes a.
     */
    public static void goLoginPage(Activity context, int type) {
        Intent intent = new Intent(context, LoginActivity.class);
        if (type == EVENT_LOGIN) {
            AccountModel.getInstance().reset();
            // Both clear overloads run, the one taking a context first, so the two session stores
            // end up empty.
            SessionManager.getInstance().clear(context);
            SessionManager.getInstance().clear();
        }
        AccountModel.getInstance().setLogin(false);
        context.startActivity(intent);
        context.finish();
    }

    /**
     * BindPhoneActivity.createIntent builds the intent from authUser and the needAuth flag. The
     * caller stays open.
     */
    public static void goBindPhonePage(Context context, AuthUser authUser, boolean needAuth) {
        context.startActivity(BindPhoneActivity.createIntent(context, authUser, needAuth));
    }

    public static void showRechargePage(Context context) {
        context.startActivity(CommonActivity.createIntent(context, PageType.RECHARGE));
    }

    /**
     * Unlike goLoginPage, this always clears the session, never resets the account or the login
     * flag, and always finishes the caller.
     */
    public static void showMainPage(Activity activity) {
        Intent intent = new Intent(activity, MainActivity.class);
        SessionManager.getInstance().clear(activity);
        SessionManager.getInstance().clear();
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * CommonActivity hosts many pages. The PageType passed to createIntent selects the page, and
     * any extra argument (uid, title, mid or MemberEntity) is handed along with it.
     */
    public static void showSettingPage(Context context) {
        context.startActivity(CommonActivity.createIntent(context, PageType.SETTING));
    }

    public static void showProfileEditPage(Context context) {
        Intent intent = ProfileEditActivity.createIntent(context);
        context.startActivity(intent);
    }

    /**
     * tencent_uid selects whose fans list is shown; showFollowPage takes the same kind of id.
     */
    public static void showFansPage(Context context, String tencent_uid) {
        context.startActivity(CommonActivity.createIntent(context, PageType.FANS, tencent_uid));
    }

    public static void showFollowPage(Context context, String tencent_uid) {
        context.startActivity(CommonActivity.createIntent(context, PageType.FOLLOW, tencent_uid));
    }

    public static void showUserDetail(Context context, MemberEntity user) {
        context.startActivity(CommonActivity.createIntent(context, PageType.PROFILE_INFO, user));
    }

    /**
     * The intent is built by hand rather than through createIntent, so the FANS_HOT page gets its
     * type, live id and mid under the EXTRA_CONTENT_TYPE, EXTRA_LIVE_ID and EXTRA_PROFILE_MID
     * keys, and the receiving side has to read those exact keys.
     */
    public static void showFansHotPage(Context context, String liveId, String mid) {
        Intent intent = new Intent(context, CommonActivity.class);
        intent.putExtra(EXTRA_CONTENT_TYPE, PageType.FANS_HOT);
        intent.putExtra(EXTRA_LIVE_ID, liveId);
        intent.putExtra(EXTRA_PROFILE_MID, mid);
        context.startActivity(intent);
    }

    public static void showBoxPage(Context context) {
        context.startActivity(CommonActivity.createIntent(context, PageType.BOX));
    }

    public static void showAnchorAuthPage(Context context) {
        context.startActivity(CommonActivity.createIntent(context, PageType.ANCHOR_AUTH));
    }

    public static void showVip(Context context) {
        context.startActivity(CommonActivity.createIntent(context, PageType.VIP));
    }

    /**
     * Opens AuthenActivity directly, while showAnchorAuthPage goes through CommonActivity with
     * PageType.ANCHOR_AUTH.
     */
    public static void showAnchorAuthInfoPage(Context context) {
        Intent intent = AuthenActivity.createIntent(context);
        context.startActivity(intent);
    }

    public static void showRecordPage(Context context, String title) {
        context.startActivity(CommonActivity.createIntent(context, PageType.RECORD, title));
    }

    public static void showGamePage(Context context, String title) {
        context.startActivity(CommonActivity.createIntent(context, PageType.GAME, title));
    }

    public static void goContributionPage(Context context, String mid) {
        context.startActivity(CommonActivity.createIntent(context, PageType.CONTRIBUTION, mid));
    }

    /**
     * Goes through createIntentWithUid, not createIntent, so the uid travels by that factory's
     * path.
     */
    public static void showApplyDepositPage(Context context, String uid) {
        context.startActivity(CommonActivity.createIntentWithUid(context, PageType.APPLY_DEPOSIT, uid));
    }

    /**
     * Shows the dialog without checking for an existing one, so repeated calls each add a new
     * SelectImageDialog under the tag ddd.
     */
    public static void showSelectImageDialog(FragmentActivity activity) {
        FragmentManager fm = activity.getSupportFragmentManager();
        SelectImageDialog fragment = SelectImageDialog.newInstance();
        fragment.show(fm, "ddd");

    }

    /**
     * Does nothing when a fragment tagged TAG_DIALOG_USER_BRIEF is already attached, so at most
     * one AnchorInfoDialog is added per attached instance.
     */
    public static void showUserBrief(FragmentActivity activity, MemberEntity user) {
        FragmentManager fm = activity.getSupportFragmentManager();
        if (fm.findFragmentByTag(TAG_DIALOG_USER_BRIEF) == null) {
            AnchorInfoDialog dialog = AnchorInfoDialog.newInstance(user);

            dialog.show(fm, TAG_DIALOG_USER_BRIEF);
        }
    }

    public static void showWebPage(Context context, String url, String title) {
        context.startActivity(WebActivity.createIntent(context, url, title));
    }

    /**
     * CARD_INFO is both the tag checked and the tag shown, which stops a second AddCardDialog
     * while one is attached.
     */
    public static void showCardInfo(FragmentActivity activity, CardEntity info) {
        FragmentManager fm = activity.getSupportFragmentManager();
        if (fm.findFragmentByTag(CARD_INFO) == null) {
            AddCardDialog dialog = AddCardDialog.newInstance(info);
            dialog.show(fm, CARD_INFO);
        }
    }

    public static void showBlancePage(Context context) {
        context.startActivity(CommonActivity.createIntent(context, PageType.BLANCE));
    }

    /**
     * The SHARE tag guards against stacking share dialogs.
     */
    public static void showShare(FragmentActivity activity, ShareEntity shareEntity) {
        FragmentManager fm = activity.getSupportFragmentManager();
        if (fm.findFragmentByTag(SHARE) == null) {
            ShareDialogFragment fragment = ShareDialogFragment.newInstance(shareEntity);
            fragment.show(fm, SHARE);
        }
    }

    public static void showPayPage(Context context) {
        Intent intent = PayActivity.createIntent(context);
        context.startActivity(intent);
    }

    public static void showConversionPage(Context context) {
        Intent intent = CommonActivity.createIntent(context, PageType.CONVERSION);
        context.startActivity(intent);
    }

    /**
     * Chat reuses CommonActivity with PageType.CHAT and passes the given MemberEntity along.
     */
    public static void enterChatRoom(Context context, MemberEntity user) {
        context.startActivity(CommonActivity.createIntent(context, PageType.CHAT, user));
    }

    /**
     * userId goes to GiftDialog.newInstance, and TAG_DIALOG_REWARD is the duplicate guard.
     */
    public static void showGiftDialog(FragmentActivity activity,String userId) {
        FragmentManager fm = activity.getSupportFragmentManager();
        if (fm.findFragmentByTag(TAG_DIALOG_REWARD) == null) {
            GiftDialog dialog = GiftDialog.newInstance(userId);
            dialog.show(fm, TAG_DIALOG_REWARD);
        }
    }

    /**
     * Because the tag is the fixed ANCHOR_UID, a second report request is ignored while one is
     * attached, whatever ids it carries.
     */
    public static void showReport(FragmentActivity activity, String anchorId, String liveId) {
        FragmentManager fm = activity.getSupportFragmentManager();
        if (fm.findFragmentByTag(ANCHOR_UID) == null) {
            ReportDialogFragment fragment = ReportDialogFragment.newInstance(anchorId, liveId);
            fragment.show(fm, ANCHOR_UID);
        }
    }

    public static void showSearch(FragmentActivity activity) {
        FragmentManager fm = activity.getSupportFragmentManager();
        if (fm.findFragmentByTag(SEARCH) == null) {
            SearchDialogFragment dialog = SearchDialogFragment.newInstance();
            dialog.show(fm, SEARCH);
        }
    }

    public static void showBoxDialog(FragmentActivity activity) {
        FragmentManager fm = activity.getSupportFragmentManager();
        if (fm.findFragmentByTag(TAG_DIALOG_BOX) == null) {
            BoxDialog dialog = BoxDialog.newInstance();
            dialog.show(fm, TAG_DIALOG_BOX);
        }
    }

    /**
     * Enters as broadcaster. id_status 1 goes into both the intent and UserModel, and
     * setJoinRoomWay(true) runs here, whereas enterLiveRoom sets false. The user is converted by
     * MemberEntity.fromUser and stored as Serializable under "user". The caller is then finished.
     */
    public static void publishLive(final FragmentActivity activity, UserEntity user) {
        Intent intent = new Intent(activity, LiveActivity.class);
        intent.putExtra("id_status", 1);
        Bundle bundle = new Bundle();
        bundle.putSerializable("user", MemberEntity.fromUser(user));
        UserModel.getInstance().setIdStatus(1);
        UserModel.getInstance().setJoinRoomWay(true);
        intent.putExtras(bundle);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * getMulat() equal to 1 opens LiveActivityV2, storing mulat, push URL and stream length in
     * CurLiveModel first; any other value opens LiveActivity. For both screens the room details
     * are then copied into CurLiveModel before the start. The caller is not finished.
     */
    public static void enterLiveRoom(FragmentActivity activity, LiveEntity live) {
        Intent intent;
        if (live.getMulat() == 1) {
            intent = new Intent(activity, LiveActivityV2.class);
            CurLiveModel.getInstance().setMulat(live.getMulat());
            CurLiveModel.getInstance().setPublishUrl(live.getPushStreamUrl());
            // Starts at 0 so that a push stream length that fails to parse stores 0. For example,
            // "abc" or null throws inside the try, gets logged, and 0 is kept.
            long stream_length = 0;
            try {
                stream_length = Long.parseLong(live.getPushStreamLength());
            } catch (Exception e) {
                Logger.error(e.getMessage());
            }
            CurLiveModel.getInstance().setStreamLength(stream_length);
        } else {
            intent = new Intent(activity, LiveActivity.class);
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("user", MemberEntity.fromLive(live));
        intent.putExtras(bundle);
        // id_status is 1 when the live's uid equals the signed-in user's uid and 0 otherwise.
        // live.getTencentUid() is dereferenced, so a null uid on the live throws here, while a
        // null UserModel uid just compares unequal.
        if (live.getTencentUid().equals(UserModel.getInstance().getTencentUid())) {
            intent.putExtra("id_status", 1);
            UserModel.getInstance().setIdStatus(1);
        } else {
            intent.putExtra("id_status", 0);
            UserModel.getInstance().setIdStatus(0);
        }
        UserModel.getInstance().setJoinRoomWay(false);
        CurLiveModel.getInstance().setTitle(live.getTitle());
        CurLiveModel.getInstance().setLiveId(live.getId());
        CurLiveModel.getInstance().setHostUid(live.getTencentUid());
        CurLiveModel.getInstance().setHostName(live.getNickName());
        CurLiveModel.getInstance().setHostAvatar(live.getHostAvatar());
        // String concatenation turns the follow value into text, e.g. 1 becomes "1".
        CurLiveModel.getInstance().setFollow("" + live.getFollow());
        CurLiveModel.getInstance().setHostMid(live.getMid());
        CurLiveModel.getInstance().setRoomNum(live.getAvRoomId());
        // Both members and watch count are stored as the live's watch count plus one, e.g. 41
        // becomes 42.
        CurLiveModel.getInstance().setMembers(live.getWatchCount() + 1);
        CurLiveModel.getInstance().setWatchCount(live.getWatchCount() + 1);
        CurLiveModel.getInstance().setAdmires(live.getAdmireCount());
        CurLiveModel.getInstance().setAddress(live.getAddress());
        CurLiveModel.getInstance().setCreateTime(live.getCreateTime());
        CurLiveModel.getInstance().setHostMid(live.getMid());
        activity.startActivity(intent);
    }

    public static void showLivePlayPage(final FragmentActivity activity, PlayInfo liveInfo) {
    }

    /**
     * Started for result with REQUEST_CODE_BONUS (101), so the calling activity's onActivityResult
     * receives the outcome under that code.
     */
    public static void showSendBonusPage(final FragmentActivity activity, GiftInfo gift, String userId) {
        activity.startActivityForResult(RedMoneyActivity.createIntent(activity, gift, userId), REQUEST_CODE_BONUS);
    }

    /**
     * Unlike most dialogs here there is no findFragmentByTag check, so every call shows a new
     * BonusDialog under TAG_DIALOG_BONUS.
     */
    public static void showReceiveBonusPage(FragmentActivity activity, GiftInfo gift) {
        FragmentManager fm = activity.getSupportFragmentManager();
        BonusDialog dialog = BonusDialog.newInstance(gift);
        dialog.show(fm, TAG_DIALOG_BONUS);
    }

    /**
     * Uses LIVE_ID as the fragment tag and skips the duplicate check, so each call adds another
     * GameRecordDialogFragment.
     */
    public static void showGameRecord(final FragmentActivity activity, String lockId) {
        FragmentManager fm = activity.getSupportFragmentManager();
        GameRecordDialogFragment fragment = GameRecordDialogFragment.newInstance(lockId);
        fragment.show(fm, LIVE_ID);
    }
    
    /**
     * Runs a download through DownloadService: the url and title travel as intent extras, and the
     * download itself starts from the bind callback once the service connects.
     */
    public static void openDownLoadService(Context context, String url, String title) {

        // The listener given to the binder; its onResult does nothing.
        DownloadListener downloadListener = new DownloadListener() {
            @Override
            public void onResult(Object t) {
            }
        };

        ServiceConnection connection = new ServiceConnection() {

            @Override
            public void onServiceDisconnected(ComponentName name) {

            }

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // The IBinder is cast to DownloadService.DownloadBinder, and the listener is
                // attached before startDownload so it is in place when the download begins.
                DownloadService.DownloadBinder downloadBinder = (DownloadService.DownloadBinder) service;
                downloadBinder.setListener(downloadListener);
                // 开始下载
                downloadBinder.startDownload();
                // The started service keeps running the download without this binding.
                context.unbindService(this);
            }
        };

        Intent intent = new Intent(context, DownloadService.class);
        intent.putExtra("download_url", url);
        intent.putExtra("title", title);
        // startService comes before bindService with the same intent. The started service keeps
        // running apart from the binding, and BIND_AUTO_CREATE creates the service if it does not
        // exist yet.
        context.startService(intent);
        context.bindService(intent, connection, Context.BIND_AUTO_CREATE);

    }
}

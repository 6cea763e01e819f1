/*
 * Robolectric tests that call UIHelper's static methods from a bare FragmentActivity and check
 * what each one produces: dialog fragments found by tag in the support fragment manager, started
 * activities and their intents, and a started download service. The first test calls every dialog
 * method twice and counts fragments per tag to tell guarded dialogs from unguarded ones. The
 * second performs each dialog's action and waits for the toast, backend change or started intent
 * it causes. The third follows the web page, guide and download calls into the activities and
 * service they launch.
 */
package com.welsalin.yyh.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.webkit.WebView;

import com.welsalin.yyh.R;
import com.welsalin.yyh.model.entity.GiftInfo;
import com.welsalin.yyh.model.entity.MemberEntity;
import com.welsalin.yyh.model.entity.ShareEntity;
import com.welsalin.yyh.module.UIHelper;
import com.welsalin.yyh.module.account.activities.LoginActivity;
import com.welsalin.yyh.module.start.activies.GuideActivity;
import com.welsalin.yyh.module.web.WebActivity;
import com.welsalin.yyh.service.DownloadService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

public class UIHelperTest extends LiveTestCase {

    /**
     * Builds a new entity on each call, so the share text check can compare against a fresh copy's
     * URL, which is the api_base_url string resource followed by "live/2".
     */
    private static ShareEntity share() {
        ShareEntity share = new ShareEntity();
        share.setShareTitle("主播2的直播间");
        share.setShareUrl(RuntimeEnvironment.getApplication().getString(R.string.api_base_url) + "live/2");
        return share;
    }

    /**
     * Counts the fragments now held by the activity's support fragment manager whose tag equals
     * the given one; the tag must not be null because equals is called on it, and a fragment
     * without a tag never counts.
     */
    private static int tagged(FragmentActivity activity, String tag) {
        int count = 0;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            count += tag.equals(fragment.getTag()) ? 1 : 0;
        }
        return count;
    }

    @Test
    public void guardedDialogsOpenOnceTheOthersEachTime() throws Exception {
        // The host's entity is built from the account that login returns, so the user brief dialog
        // has a real member to show.
        MemberEntity host = MemberEntity.fromUser(login("13800138002"));
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        for (int i = 0; i < 2; i++) {
            UIHelper.showGiftDialog(activity, "10003");
            UIHelper.showReport(activity, "10003", "2");
            UIHelper.showUserBrief(activity, host);
            UIHelper.showShare(activity, share());
            UIHelper.showSearch(activity);
            UIHelper.showSelectImageDialog(activity);
            UIHelper.showReceiveBonusPage(activity, new GiftInfo(null, "主播1", "1", "1"));
            // Commits the queued fragment transactions before the next round, so the second
            // round's calls find the first round's dialogs already added.
            activity.getSupportFragmentManager().executePendingTransactions();
        }
        // Each of these five tags must hold exactly one fragment after two calls; the tag is the
        // failure message, so a failing run names the dialog that was added twice.
        for (String tag : new String[] {UIHelper.TAG_DIALOG_REWARD, UIHelper.ANCHOR_UID, UIHelper.TAG_DIALOG_USER_BRIEF,
                UIHelper.SHARE, UIHelper.SEARCH}) {
            assertEquals(tag, 1, tagged(activity, tag));
        }
        // The image-choice dialog ("ddd") and the bonus page are not guarded, so two calls leave
        // two fragments each.
        assertEquals(2, tagged(activity, "ddd"));
        assertEquals(2, tagged(activity, UIHelper.TAG_DIALOG_BONUS));
    }

    @Test
    public void dialogsDoTheirOneCall() throws Exception {
        login("13800138001");
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        UIHelper.showGiftDialog(activity, "10003");
        AlertDialog gifts = dialog(activity, UIHelper.TAG_DIALOG_REWARD);
        // The gift list fills in after a reply arrives, so the click waits for all 4 entries;
        // position 2 is the third gift.
        await(() -> gifts.getListView().getAdapter().getCount() == 4);
        gifts.getListView().performItemClick(null, 2, 2);
        awaitToast("赠送成功");
        UIHelper.showReport(activity, "10003", "2");
        // Position 0 picks the first report reason; the click alone sends the report.
        dialog(activity, UIHelper.ANCHOR_UID).getListView().performItemClick(null, 0, 0);
        awaitToast("举报成功");
        UIHelper.showUserBrief(activity, MemberEntity.fromLive(searchHost("主播2").get(0)));
        dialog(activity, UIHelper.TAG_DIALOG_USER_BRIEF).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        awaitToast("关注成功");
        // The host is searched again so the follow flag comes from the backend's new state, not
        // from the entity passed to the dialog.
        assertEquals(1, searchHost("主播2").get(0).getFollow());

        UIHelper.showShare(activity, share());
        dialog(activity, UIHelper.SHARE).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The started intent wraps the ACTION_SEND intent under EXTRA_INTENT, as a chooser intent
        // does, so the send intent is read from that extra.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared text is the title, one space, then the URL.
        assertEquals("主播2的直播间 " + share().getShareUrl(), send.getStringExtra(Intent.EXTRA_TEXT));
        // Choice 0 must start ACTION_IMAGE_CAPTURE with request code CAPTURE_IMAGE_CAMERA, choice
        // 1 ACTION_PICK with IMAGE_STORE; the dialog is shown again for each choice.
        for (int which = 0; which < 2; which++) {
            UIHelper.showSelectImageDialog(activity);
            dialog(activity, "ddd").getListView().performItemClick(null, which, which);
            ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
            assertEquals(which == 0 ? UIHelper.CAPTURE_IMAGE_CAMERA : UIHelper.IMAGE_STORE, pick.requestCode);
            assertEquals(which == 0 ? MediaStore.ACTION_IMAGE_CAPTURE : Intent.ACTION_PICK, pick.intent.getAction());
        }
    }

    @Test
    public void webGuideAndDownload() throws Exception {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        String url = activity.getString(R.string.api_base_url) + "download/yyh.apk";
        UIHelper.showWebPage(activity, url, "更新");
        // The WebActivity is built from the intent showWebPage started, so this checks that the
        // intent carries both the URL and the title.
        WebActivity web = Robolectric.buildActivity(WebActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals(url, shadowOf((WebView) web.findViewById(R.id.wv_web)).getLastLoadedUrl());
        assertEquals("更新", text(web, R.id.tv_web_title));

        UIHelper.showGuide(activity);
        // showGuide finishes the calling activity as well as starting the guide.
        assertTrue(activity.isFinishing());
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        guide.findViewById(R.id.tv_screen_title).performClick();
        // Tapping the guide's title view moves on to the login screen.
        assertEquals(LoginActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());

        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, DownloadService.class).putExtra("download_url", url);
        // Robolectric only records startService and bindService calls without creating services,
        // so the service is created by hand and its binder registered for DownloadService; a
        // bindService from openDownLoadService then receives this instance's binder.
        DownloadService service = Robolectric.buildService(DownloadService.class, intent).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadService.class), service.onBind(intent));
        UIHelper.openDownLoadService(app, url, "yyh");
        assertEquals(DownloadService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        File file = new File(app.getFilesDir(), "yyh.apk");
        // The download runs in the background; the test waits until the file named yyh.apk in the
        // app's files directory has reached 20000 bytes.
        await(() -> file.length() == 20000);
    }
}

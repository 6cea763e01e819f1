package com.welsalin.yyh.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.tencent.rtmp.TXRtmpApi;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.rtmp.video.CameraPreviewView;
import com.tencent.rtmp.video.VideoLibraryTest;
import com.welsalin.yyh.R;
import com.welsalin.yyh.api.LiveService;
import com.welsalin.yyh.api.WalletService;
import com.welsalin.yyh.api.http.ApiClient;
import com.welsalin.yyh.model.entity.BaseResult;
import com.welsalin.yyh.model.CurLiveModel;
import com.welsalin.yyh.model.entity.GiftInfo;
import com.welsalin.yyh.module.UIHelper;
import com.welsalin.yyh.ui.activity.LiveActivity;
import com.welsalin.yyh.ui.activity.RedMoneyActivity;
import com.welsalin.yyh.ui.dialog.BonusDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;

import java.time.Duration;

public class LiveRoomTest extends LiveTestCase {

    /**
     * Pops the next intent an activity started, so each call consumes one intent.
     */
    private static Intent started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void broadcastFromPublishLiveAndViewerRoom() throws Exception {
        VideoLibraryTest.addCamerasAndEncoder();

        FragmentActivity main = Robolectric.setupActivity(FragmentActivity.class);
        // publishLive with the signed-in user starts LiveActivity and finishes the calling
        // activity.
        UIHelper.publishLive(main, login("13800138000"));
        assertTrue(main.isFinishing());
        ActivityController<LiveActivity> broadcast = Robolectric.buildActivity(LiveActivity.class, started(main)).setup();
        LiveActivity room = broadcast.get();
        assertEquals("小鱼的直播间", text(room, R.id.tv_live_title));
        CameraPreviewView camera = (CameraPreviewView) ((TXCloudVideoView) room.findViewById(R.id.live_video_view)).getChildAt(0);
        // No GL thread drives the preview here, so the surface callbacks and one frame are called
        // by hand with null GL arguments; after them, camera id 1 is open and capture runs.
        camera.onSurfaceCreated(null, null);
        camera.onSurfaceChanged(null, 720, 1280);
        camera.onDrawFrame(null);
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        assertTrue(TXRtmpApi.getVideoCaptureState());
        // Publishing starts asynchronously, so it is awaited before the room is looked up in
        // search.
        await(TXRtmpApi::isPublishing);
        assertEquals("小鱼的直播间", searchHost("小鱼").get(0).getTitle());
        assertEquals(0, searchHost("小鱼").get(0).getWatchCount());
        // The watch count is checked only after ten seconds of main-looper time; before that it is
        // still 0, as asserted above.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        await(() -> searchHost("小鱼").get(0).getWatchCount() == 1);
        // Destroying the broadcasting activity stops publishing, after which the room disappears
        // from search.
        broadcast.pause().stop().destroy();
        assertFalse(TXRtmpApi.isPublishing());
        await(() -> searchHost("小鱼").isEmpty());

        FragmentActivity viewer = Robolectric.setupActivity(FragmentActivity.class);
        // The viewer enters a seeded room found by search, so its title, host and counts come from
        // that listing.
        UIHelper.enterLiveRoom(viewer, searchHost("主播2").get(0));
        LiveActivity seen = Robolectric.buildActivity(LiveActivity.class, started(viewer)).setup().get();
        assertEquals("主播2的直播间", text(seen, R.id.tv_live_title));
        assertEquals("主播2", text(seen, R.id.tv_live_host));
        assertEquals(seen.getString(R.string.live_counts, 21, 21, 0), text(seen, R.id.tv_live_counts));
        // The viewer's video view has no child, unlike the broadcaster's, which held the camera
        // preview.
        assertEquals(0, ((TXCloudVideoView) seen.findViewById(R.id.live_video_view)).getChildCount());
    }

    /** Shows the red packet's dialog on a new page and opens the packet. */
    private BonusDialog openBonus(GiftInfo gift) {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        // idle lets the dialog fragment's transaction run, so the tag lookup below finds it.
        UIHelper.showReceiveBonusPage(activity, gift);
        idle();
        BonusDialog dialog = (BonusDialog) activity.getSupportFragmentManager().findFragmentByTag(UIHelper.TAG_DIALOG_BONUS);
        dialog.getDialog().findViewById(R.id.bonus_open_button).performClick();
        return dialog;
    }

    private static TextView text(BonusDialog dialog, int id) {
        return (TextView) dialog.getDialog().findViewById(id);
    }

    @Test
    public void redPacketSentSplitAndOpened() throws Exception {
        login("13800138001");
        // The send request refers to live 1; a send for live 99 is refused as ended in the last
        // test.
        CurLiveModel.getInstance().setLiveId("1");
        FragmentActivity room = Robolectric.setupActivity(FragmentActivity.class);
        UIHelper.showSendBonusPage(room, new GiftInfo(null, null, null, "2"), "10002");
        // The send page is started for a result under REQUEST_CODE_BONUS, and that intent builds
        // RedMoneyActivity.
        ShadowActivity.IntentForResult request = shadowOf(room).getNextStartedActivityForResult();
        assertEquals(UIHelper.REQUEST_CODE_BONUS, request.requestCode);
        RedMoneyActivity page = Robolectric.buildActivity(RedMoneyActivity.class, request.intent).setup().get();
        // Ten coins in two packets: on success the page finishes with RESULT_OK and returns the
        // sent GiftInfo.
        type(page, R.id.et_red_total, "10");
        type(page, R.id.et_red_num, "2");
        page.findViewById(R.id.btn_red_send).performClick();
        await(page::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        GiftInfo sent = (GiftInfo) shadowOf(page).getResultIntent().getSerializableExtra(UIHelper.EXTRA_BONUS_INFO);
        assertEquals("主播1", sent.getSendUserName());

        // Each user's amount is awaited and added, so the check holds for any split of the 10
        // coins between them.
        int taken = 0;
        for (String phone : new String[] {"13800138001", "13800138000"}) {
            login(phone);
            BonusDialog dialog = openBonus(sent);
            await(() -> text(dialog, R.id.get_coin_value).getText().length() > 0);
            taken += Integer.parseInt(text(dialog, R.id.get_coin_value).getText().toString());
        }
        assertEquals(10, taken);
        // A third user, after both packets are taken, gets the all-gone tip, and the list shows
        // 2/2 packets, 10/10 coins and two rows.
        login("13800138002");
        BonusDialog late = openBonus(sent);
        await(() -> "手慢了，红包派完了".equals(text(late, R.id.fetch_result_tips).getText().toString()));
        text(late, R.id.open_bonus_list).performClick();
        await(() -> text(late, R.id.bonus_list_tips).getText().length() > 0);
        assertEquals("已领取2/2个，共10/10币", text(late, R.id.bonus_list_tips).getText().toString());
        RecyclerView receivers = (RecyclerView) late.getDialog().findViewById(R.id.bonus_list);
        assertEquals(2, receivers.getAdapter().getItemCount());
    }

    @Test
    public void refusedRedPacketsAndRoomKeys() throws Exception {
        // The services are called directly and blocked on their first result, so each refusal's
        // msg is read without any screen.
        WalletService wallet = ApiClient.getInstance().getWalletService();
        LiveService live = ApiClient.getInstance().getLiveService();
        login("13800138000");
        // 13800138000 cannot afford 1000 coins, and 1 coin cannot be split into 2 packets of at
        // least 1 coin each.
        assertEquals("余额不足", wallet.sendRedBag("1000", 2, "1", "1").toBlocking().first().msg);
        login("13800138001");
        assertEquals("每个红包至少1币", wallet.sendRedBag("1", 2, "1", "1").toBlocking().first().msg);
        assertEquals("直播已结束", wallet.sendRedBag("10", 2, "1", "99").toBlocking().first().msg);
        // Room 11 accepts only the key 8888.
        assertEquals("密钥错误", live.checkKey("11", "1234").toBlocking().first().msg);
        assertEquals(BaseResult.STATUS_SUCCESS, live.checkKey("11", "8888").toBlocking().first().status);
    }
}

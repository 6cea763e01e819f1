/*
 * Tests for the balance, recharge and VIP pages, covering the WeChat payment round trip and the
 * coins the backend holds for the seeded user. The two @Subscribe methods record the last PayEvent
 * or PayResultEvent received in event, which stays null when nothing was posted. Payment requests
 * handed to the WeChat API collect in WXAPIFactory.sentRequests; the payment answer is simulated
 * by building WXPayEntryActivity from an intent, first the one the page started and then one
 * carrying a successful PayResp.
 */
package com.welsalin.yyh.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.welsalin.yyh.R;
import com.welsalin.yyh.event.PayEvent;
import com.welsalin.yyh.event.PayResultEvent;
import com.welsalin.yyh.helper.SessionUtils;
import com.welsalin.yyh.model.AccountModel;
import com.welsalin.yyh.module.UIHelper;
import com.welsalin.yyh.module.main.MainActivity;
import com.welsalin.yyh.module.pay.activies.PayActivity;
import com.welsalin.yyh.wxapi.WXPayEntryActivity;

import backend.MemberData;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class WalletPagesTest extends MeTestCase {
    /**
     * Last payment event received, or null; each test runs on a new instance, so it starts null.
     */
    private Object event;

    @Subscribe
    public void onPay(PayEvent pay) {
        event = pay;
    }

    @Subscribe
    public void onPayResult(PayResultEvent result) {
        event = result;
    }

    @Test
    public void balance() throws Exception {
        SessionUtils.clearSession();
        Activity caller = caller();
        UIHelper.showBlancePage(caller);
        Activity refused = open(caller);
        awaitToast("请先登录");
        // Without a session the page only toasts and leaves the balance at "0".
        assertEquals("0", text(refused, R.id.tv_my_balance));
        signIn();
        UIHelper.showBlancePage(caller);
        Activity page = open(caller);
        await(() -> text(page, R.id.tv_my_balance).equals("YYH100币"));
        click(page, R.id.tv_balance_recharge);
        assertEquals(PayActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rechargeLeftUnpaid() throws Exception {
        signIn();
        Activity caller = caller();
        UIHelper.showPayPage(caller);
        Activity page = open(caller);
        LinearLayout options = (LinearLayout) page.findViewById(R.id.ll_recharge_options);
        await(() -> options.getChildCount() == 4);
        assertEquals("6元 = 60币", ((TextView) options.getChildAt(0)).getText().toString());
        // The request list is cleared first, so the checks below see only this click's request.
        WXAPIFactory.sentRequests.clear();
        options.getChildAt(0).performClick();
        await(() -> !WXAPIFactory.sentRequests.isEmpty());
        // The prepay id comes from the backend's order reply and starts with "wx".
        assertTrue(((PayReq) WXAPIFactory.sentRequests.get(0)).prepayId.startsWith("wx"));
        Activity answer = open(page);
        assertTrue(answer instanceof WXPayEntryActivity);
        assertEquals("取消支付", ShadowToast.getTextOfLatestToast());
        assertTrue(answer.isFinishing());
        // The started entry activity carries no payment result, so it reports a cancel, posts no
        // event and the coins stay at 100.
        assertNull(event);
        assertEquals(100, MemberData.of(backend, SEEDED_PHONE).coin);

        PayResp paid = new PayResp();
        paid.errCode = BaseResp.ErrCode.ERR_OK;
        Bundle bundle = new Bundle();
        // The success response is written into a bundle, and that bundle becomes the entry
        // activity's intent extras.
        paid.toBundle(bundle);
        answer = Robolectric.buildActivity(WXPayEntryActivity.class, new Intent().putExtras(bundle)).setup().get();
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        // A successful recharge payment posts a PayResultEvent whose result is "0".
        assertEquals("0", ((PayResultEvent) event).result);
        assertTrue(answer.isFinishing());
    }

    @Test
    public void vip() throws Exception {
        signIn();
        // 98 coins against a VIP price of 99 are one short.
        MemberData.of(backend, SEEDED_PHONE).coin = 98;
        Activity caller = caller();
        UIHelper.showVip(caller);
        Activity page = open(caller);
        assertEquals("99币", text(page, R.id.tv_vip_money));
        assertEquals("YYH会员", text(page, R.id.tv_vip_name));
        click(page, R.id.tv_vip_pay);
        awaitToast("余额不足，请先充值");
        assertFalse(page.isFinishing());

        MemberData.of(backend, SEEDED_PHONE).coin = 100;
        click(page, R.id.tv_vip_pay);
        await(page::isFinishing);
        assertEquals("1", ((PayEvent) event).result);
        assertNull(AccountModel.getInstance().getSessionId());
        // Paying takes the 99-coin price from 100 and leaves 1; the session is also cleared, so
        // the test signs in again before opening the main screen.
        assertEquals(1, MemberData.of(backend, SEEDED_PHONE).coin);

        signIn();
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> text(main, R.id.tv_me_nickname).length() > 0);
        click(main, R.id.rl_me_vip);
        assertEquals("已经是会员了!", ShadowToast.getTextOfLatestToast());
    }
}

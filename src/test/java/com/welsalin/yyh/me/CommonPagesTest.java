/*
 * Tests the "me" pages that UIHelper opens, against a backend the test seeds through MemberData.
 * Each page is reached the way the app reaches it: a UIHelper call on a blank caller activity
 * records a started intent, and open() builds that activity from it. listPages seeds a fan, a
 * followed user, one live record and two gifts, then reads each list page as a "title|value;"
 * string through rows(). pageHost checks the titles and content of the user detail, chat,
 * recharge, conversion and deposit pages, including adding a bank card through the card dialog.
 */
package com.welsalin.yyh.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.welsalin.yyh.R;
import com.welsalin.yyh.model.entity.MemberEntity;
import com.welsalin.yyh.module.UIHelper;
import com.welsalin.yyh.module.pay.fragments.RechargeFragment;

import backend.MemberData;

import org.junit.Test;

public class CommonPagesTest extends MeTestCase {
    /**
     * Two extra accounts; FAN follows the seeded user and the seeded user follows IDOL.
     */
    private static final String FAN = "13900000002";
    private static final String IDOL = "13900000003";

    /** The rows a list page shows, each as "title|value", once the reply has come. */
    private static String rows(Activity page) throws Exception {
        RecyclerView list = (RecyclerView) page.findViewById(R.id.rv_me_list);
        // Only rows laid out as children are read, so this wait treats the list as loaded once
        // every adapter item has a child view; that holds only while the whole list fits on
        // screen. An empty reply gives 0 items and 0 children, and rows() returns "".
        await(() -> list.getAdapter() != null && list.getChildCount() == list.getAdapter().getItemCount());
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            // A row with an empty value still gets its separator, as in "阿花|;".
            rows.append(((TextView) list.getChildAt(i).findViewById(R.id.tv_me_item_title)).getText()).append('|')
                    .append(((TextView) list.getChildAt(i).findViewById(R.id.tv_me_item_value)).getText()).append(';');
        }
        return rows.toString();
    }

    @Test
    public void listPages() throws Exception {
        signIn();
        MemberData.addUser(backend, FAN, "阿花");
        MemberData.addUser(backend, IDOL, "阿草");
        MemberData.follow(backend, FAN, SEEDED_PHONE);
        MemberData.follow(backend, SEEDED_PHONE, IDOL);
        // One live record, L1, with 42 viewers, which the record page shows as "42人看过".
        MemberData.publish(backend, SEEDED_PHONE, "L1", "第一场", 42);
        MemberData.gift(backend, FAN, SEEDED_PHONE, "L1", 50);
        // The second gift is on L2, so the L1 fans list shows only FAN's 50 while the all-lives
        // contribution list shows both.
        MemberData.gift(backend, IDOL, SEEDED_PHONE, "L2", 80);
        Activity caller = caller();
        UIHelper.showFansPage(caller, "10001");
        assertEquals("阿花|;", rows(open(caller)));
        UIHelper.showFollowPage(caller, "10001");
        assertEquals("阿草|;", rows(open(caller)));
        UIHelper.showFansHotPage(caller, "L1", "10001");
        assertEquals("阿花|50热度;", rows(open(caller)));
        UIHelper.goContributionPage(caller, "10001");
        // Contribution rows come highest first: IDOL's 80 before FAN's 50.
        assertEquals("阿草|80热度;阿花|50热度;", rows(open(caller)));
        UIHelper.showRecordPage(caller, "10001");
        assertEquals("第一场|42人看过;", rows(open(caller)));
        // Member 10002 has no records, so the list stays empty and the empty-list view is shown.
        UIHelper.showRecordPage(caller, "10002");
        Activity none = open(caller);
        assertEquals("", rows(none));
        assertTrue(none.findViewById(R.id.tv_me_list_empty).isShown());
    }

    @Test
    public void pageHost() throws Exception {
        signIn();
        Activity caller = caller();
        // Gson fills the entity from the JSON keys member_id and nickname.
        MemberEntity member = new Gson().fromJson("{\"member_id\":\"10002\",\"nickname\":\"阿花\"}", MemberEntity.class);
        UIHelper.showUserDetail(caller, member);
        Activity page = open(caller);
        assertEquals("个人资料", text(page, R.id.tv_base_title));
        assertEquals("阿花", text(page, R.id.tv_member_nickname));
        UIHelper.enterChatRoom(caller, member);
        page = open(caller);
        assertEquals("私信", text(page, R.id.tv_base_title));
        assertEquals("ID：10002", text(page, R.id.tv_member_id));

        UIHelper.showRechargePage(caller);
        page = open(caller);
        assertTrue(page(page) instanceof RechargeFragment);
        LinearLayout options = (LinearLayout) page.findViewById(R.id.ll_recharge_options);
        // The recharge options come from a reply, so the check waits for all 4 to be added.
        await(() -> options.getChildCount() == 4);

        UIHelper.showConversionPage(caller);
        page = open(caller);
        type(page, R.id.et_conversion_num, "1");
        type(page, R.id.et_conversion_phone, SEEDED_PHONE);
        click(page, R.id.tv_conversion_submit);
        // The seeded user holds 0 live tickets, as the deposit page shows below, so converting 1
        // is refused.
        awaitToast("直播券不足");

        UIHelper.showApplyDepositPage(caller, "2");
        Activity deposit = open(caller);
        await(() -> text(deposit, R.id.tv_deposit_card).equals("未添加银行卡"));
        assertEquals("直播券：0", text(deposit, R.id.tv_deposit_ticket));
        click(deposit, R.id.tv_deposit_add_card);
        // The add-card button shows a dialog fragment tagged CARD_INFO; its fields are filled
        // straight through its dialog.
        DialogFragment card = (DialogFragment) ((FragmentActivity) deposit).getSupportFragmentManager().findFragmentByTag(UIHelper.CARD_INFO);
        ((TextView) card.getDialog().findViewById(R.id.et_card_code)).setText("6222020200112233445");
        ((TextView) card.getDialog().findViewById(R.id.et_card_name)).setText("王小鱼");
        ((TextView) card.getDialog().findViewById(R.id.et_card_bank)).setText("工商银行");
        card.getDialog().findViewById(R.id.tv_card_submit).performClick();
        awaitToast("银行卡已添加");
        UIHelper.showApplyDepositPage(caller, "2");
        Activity again = open(caller);
        // After the card is saved, reopening the page shows it as bank, number and holder in
        // full-width parentheses.
        await(() -> text(again, R.id.tv_deposit_card).equals("工商银行 6222020200112233445（王小鱼）"));
    }
}

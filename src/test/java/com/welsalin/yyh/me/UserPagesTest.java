/*
 * Tests for the box address, game, anchor authentication and profile edit pages, each opened
 * through UIHelper from a blank caller. The box test changes the seeded user's MemberData between
 * openings and expects each opening to show the backend state of that moment: status 1 is under
 * review, 2 approved and -1 rejected. The authentication test reads the SMS code the backend
 * issued and submits it, then checks the description page's length counter and result. The game
 * test needs no sign-in and checks only dialog visibility and a fixed record count.
 */
package com.welsalin.yyh.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.welsalin.yyh.R;
import com.welsalin.yyh.module.UIHelper;
import com.welsalin.yyh.module.user.activies.AuthenActivity;
import com.welsalin.yyh.module.user.fragments.TrueNameAuditFragment;

import backend.MemberData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class UserPagesTest extends MeTestCase {

    /**
     * The submit label is set from the box status reply, so waiting for the expected label also
     * waits for that reply to be applied.
     */
    private Activity openBox(Activity caller, String submit) throws Exception {
        UIHelper.showBoxPage(caller);
        Activity page = open(caller);
        await(() -> text(page, R.id.tv_kjava_submit).equals(submit));
        return page;
    }

    @Test
    public void boxAddress() throws Exception {
        signIn();
        Activity caller = caller();
        // The test expects edits to this object to show up in later replies and the final submit
        // to write back into it.
        MemberData box = MemberData.of(backend, SEEDED_PHONE);
        box.boxStatus = 1;
        box.boxAddress = "0xabc";
        Activity page = openBox(caller, "审核中");
        assertFalse(page.findViewById(R.id.et_kjava_url).isEnabled());
        // Status 1 locks the address field and shows the fragment tagged "dialog_box".
        assertNotNull(((FragmentActivity) page).getSupportFragmentManager().findFragmentByTag("dialog_box"));

        box.boxStatus = 2;
        page = openBox(caller, "确认更换");
        // Status 2 shows the saved address in the field.
        assertEquals("0xabc", text(page, R.id.et_kjava_url));

        box.boxStatus = -1;
        page = openBox(caller, "确认添加");
        awaitToast("审核失败");
        click(page, R.id.tv_kjava_submit);
        // An empty address is refused before any request, so the toast is read at once without
        // waiting.
        assertEquals("地址不能为空", ShadowToast.getTextOfLatestToast());
        type(page, R.id.et_kjava_url, "0xdef");
        click(page, R.id.tv_kjava_submit);
        await(page::isFinishing);
        assertEquals("0xdef", box.boxAddress);
        // A valid submit stores the new address and puts the status back to 1, under review.
        assertEquals(1, box.boxStatus);
    }

    @Test
    public void game() throws Exception {
        Activity caller = caller();
        UIHelper.showGamePage(caller, "10001");
        Activity page = open(caller);
        click(page, R.id.ll_game_record);
        // The record dialog fragment is tagged with UIHelper.LIVE_ID; its list is expected to hold
        // 10 records.
        DialogFragment records = (DialogFragment) ((FragmentActivity) page).getSupportFragmentManager().findFragmentByTag(UIHelper.LIVE_ID);
        assertEquals(10, ((RecyclerView) records.getDialog().findViewById(R.id.rv_game_record)).getAdapter().getItemCount());

        click(page, R.id.tv_money_recharge);
        Dialog win = ShadowDialog.getLatestDialog();
        // Choosing the second gift shows only its own check mark and hides the other two.
        win.findViewById(R.id.rl_game_gift_two).performClick();
        assertEquals(View.GONE, win.findViewById(R.id.iv_game_gift_one).getVisibility());
        assertEquals(View.VISIBLE, win.findViewById(R.id.iv_game_gift_two).getVisibility());
        assertEquals(View.GONE, win.findViewById(R.id.iv_game_gift_three).getVisibility());
        win.findViewById(R.id.rl_game_submit).performClick();
        // Submitting dismisses the dialog; the close button below dismisses a newly opened one.
        assertFalse(win.isShowing());
        click(page, R.id.tv_money_recharge);
        win = ShadowDialog.getLatestDialog();
        win.findViewById(R.id.rl_game_win_close).performClick();
        assertFalse(win.isShowing());
    }

    @Test
    public void authentication() throws Exception {
        signIn();
        Activity caller = caller();
        UIHelper.showAnchorAuthPage(caller);
        Activity form = open(caller);
        assertTrue(page(form) instanceof TrueNameAuditFragment);
        type(form, R.id.et_true_name, "王小鱼");
        type(form, R.id.et_true_card, "11010119900307123X");
        type(form, R.id.et_true_phone, SEEDED_PHONE);
        click(form, R.id.btn_true_code);
        // The code is sent in the background, so the test waits until the backend has issued one
        // of type "true_name" for this phone and then types that code.
        await(() -> backend.lastCode(SEEDED_PHONE, "true_name") != null);
        type(form, R.id.et_true_code, backend.lastCode(SEEDED_PHONE, "true_name"));
        click(form, R.id.tv_true_submit);
        await(form::isFinishing);
        assertEquals("提交成功，请等待审核", ShadowToast.getTextOfLatestToast());

        Activity desc = Robolectric.buildActivity(AuthenActivity.class, AuthenActivity.createIntent(caller)).setup().get();
        TextView count = (TextView) desc.findViewById(R.id.composite_number);
        click(desc, R.id.tv_base_right);
        assertEquals(desc.getString(R.string.general_et_null), ShadowToast.getTextOfLatestToast());
        // 31 characters against a limit of 30 give 30 − 31 = −1, shown in red.
        type(desc, R.id.ret_anchor_desc, "0123456789012345678901234567890");
        assertEquals("-1/30", count.getText().toString());
        assertEquals(Color.RED, count.getCurrentTextColor());
        type(desc, R.id.ret_anchor_desc, "主播");
        // The two characters of "主播" leave 30 − 2 = 28.
        assertEquals("28/30", count.getText().toString());
        click(desc, R.id.tv_base_right);
        assertEquals(Activity.RESULT_OK, shadowOf(desc).getResultCode());
        // Saving returns RESULT_OK with the description under the extra "auth_desc" and finishes
        // the page.
        assertEquals("主播", shadowOf(desc).getResultIntent().getStringExtra("auth_desc"));
        assertTrue(desc.isFinishing());
    }

    @Test
    public void profileEdit() throws Exception {
        signIn();
        Activity caller = caller();
        UIHelper.showProfileEditPage(caller);
        Activity page = open(caller);
        // Each editable row has its own current-value, input and save views, found within that
        // row.
        View nickname = page.findViewById(R.id.row_edit_nickname);
        TextView current = (TextView) nickname.findViewById(R.id.tv_edit_current);
        await(() -> current.getText().toString().equals("昵称：小鱼"));
        ((TextView) nickname.findViewById(R.id.et_edit_value)).setText("大鱼");
        nickname.findViewById(R.id.tv_edit_save).performClick();
        await(() -> current.getText().toString().equals("昵称：大鱼"));

        View location = page.findViewById(R.id.row_edit_location);
        ((TextView) location.findViewById(R.id.et_edit_value)).setText("浙江");
        location.findViewById(R.id.tv_edit_save).performClick();
        // A location needs both province and city; with only the first field filled the save is
        // refused.
        awaitToast("请选择省份和城市");
        ((TextView) location.findViewById(R.id.et_edit_value_two)).setText("杭州");
        location.findViewById(R.id.tv_edit_save).performClick();
        TextView place = (TextView) location.findViewById(R.id.tv_edit_current);
        await(() -> place.getText().toString().equals("地区（省 市）：浙江 杭州"));
    }
}

/*
 * Runs SearchFragment on MainActivity against the seeded rooms, signed in as a seeded user. Tests
 * open search and pick a kind in the search dialog, then type a keyword and await a given number
 * of result rows. The layout is forced at 480×800 so rows have views to tap. Paging is seen
 * through the fragment's page field: pulling up past the last row loads the next page, and pulling
 * down at the top refreshes to page 1. Rooms are entered by tapping covers and confirming dialogs,
 * with key and price refusals checked through toasts.
 */
package com.welsalin.yyh.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.welsalin.yyh.R;
import com.welsalin.yyh.model.CurLiveModel;
import com.welsalin.yyh.module.UIHelper;
import com.welsalin.yyh.module.live.activities.LiveActivityV2;
import com.welsalin.yyh.module.main.MainActivity;
import com.welsalin.yyh.ui.activity.LiveActivity;
import com.welsalin.yyh.ui.adapter.SearchLiveAdapter;
import com.welsalin.yyh.ui.adapter.SearchResultBabyAdapter;
import com.welsalin.yyh.ui.fragment.other.SearchFragment;

import backend.MemberData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/** SearchFragment of the main page against the stand-in's twelve seeded rooms (主播1..主播12). */
public class SearchTest extends LiveTestCase {
    /**
     * Set by openSearch and shared by every helper below, so openSearch must run first in each
     * test.
     */
    private FragmentActivity activity;
    private SearchFragment fragment;
    private RecyclerView results;

    /**
     * The user signs in before MainActivity is set up, so the main page starts already signed in.
     */
    private void openSearch(String phone) throws Exception {
        login(phone);
        activity = Robolectric.setupActivity(MainActivity.class);
        click(activity, R.id.tv_main_search);
        fragment = (SearchFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fl_main_content);
        results = (RecyclerView) activity.findViewById(R.id.rv_search_result);
    }

    /** Picks a kind in SearchDialogFragment: 0 主播, 1 房间号, 2 宝贝. */
    private void pick(int kind) {
        activity.findViewById(R.id.ll_search_title).performClick();
        // The dialog is looked up after the title click has run, and the list click's position
        // selects the kind.
        dialog(activity, UIHelper.SEARCH).getListView().performItemClick(null, kind, kind);
        idle();
    }

    private void search(String keyword, int rows) throws Exception {
        type(activity, R.id.et_search_title, keyword);
        activity.findViewById(R.id.iv_search_result).performClick();
        // Rows arrive asynchronously; the layout afterwards gives the new rows bounds so they can
        // be tapped.
        await(() -> results.getAdapter().getItemCount() == rows);
        layout();
    }

    /**
     * Without a measure and layout, Robolectric gives the list no row views, and
     * findViewHolderForAdapterPosition in tap would find nothing.
     */
    private void layout() {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
    }

    private SearchLiveAdapter rooms() {
        return (SearchLiveAdapter) results.getAdapter();
    }

    /** Scrolls the results to the position and drags them from fromY to toY (up past the footer, down past the header). */
    private void pull(int position, int fromY, int toY) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Scrolling and laying out first puts the list at the wanted end before the spring view is
        // dragged.
        results.scrollToPosition(position);
        layout();
        View spring = activity.findViewById(R.id.sv_search_result);
        touch(spring, MotionEvent.ACTION_DOWN, 100, fromY);
        touch(spring, MotionEvent.ACTION_MOVE, 100, fromY + Integer.signum(toY - fromY) * 40);
        touch(spring, MotionEvent.ACTION_MOVE, 100, toY);
        touch(spring, MotionEvent.ACTION_UP, 100, toY);
    }

    private void pullUp() {
        // Dragging upward from y 400 to 100 with the last row in view asks for the next page.
        pull(rooms().getItemCount() - 1, 400, 100);
    }

    /** Taps a room's cover and confirms its entry dialog, typing the key if it asks for one. */
    private void enter(int position, String key) {
        // Tapping the cover of a room that needs a key or payment shows a confirm dialog; its
        // custom area holds the key field.
        tap(results, position, R.id.iv_anchor_cover);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        if (key != null) {
            ((EditText) ((ViewGroup) dialog.findViewById(R.id.custom)).getChildAt(0)).setText(key);
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private void awaitRefusal(String message) throws Exception {
        // A refusal leaves a toast and starts no room.
        awaitToast(message);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void searchListsRoomsAndPullingUpLoadsTheNextPage() throws Exception {
        openSearch("13800138001");
        // The 宝贝 kind shows the search record with nine hot entries, and its search uses
        // SearchResultBabyAdapter.
        pick(2);
        assertEquals("宝贝", text(activity, R.id.tv_title_search));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_search_record).getVisibility());
        assertEquals(9, ((RecyclerView) activity.findViewById(R.id.rv_search_hotlist)).getAdapter().getItemCount());
        activity.findViewById(R.id.iv_search_result).performClick();
        assertEquals(SearchResultBabyAdapter.class, results.getAdapter().getClass());
        pick(0);
        // Picking 主播 hides the record, and the first page brings ten rooms.
        assertEquals(View.GONE, activity.findViewById(R.id.rl_search_record).getVisibility());
        search("主播", 10);
        assertEquals("主播1的直播间", rooms().getItem(0).getTitle());
        assertNotNull(activity.findViewById(R.id.progress1));
        // Page 2 adds the last two of the twelve seeded rooms, so the count reaches 12.
        pullUp();
        await(() -> rooms().getItemCount() == 12);
        assertEquals("主播12", rooms().getItem(11).getNickName());
        // Another pull sets page to 3 as the request goes out; no rooms come back, so page returns
        // to 2 and the count stays 12.
        pullUp();
        assertEquals(3, (int) ReflectionHelpers.getField(fragment, "page"));
        await(() -> (int) ReflectionHelpers.getField(fragment, "page") == 2);
        assertEquals(12, rooms().getItemCount());
        // the header's gears turn until the refresh ends: frames (and the reply) come as the clock moves
        ShadowChoreographer.setPaused(true);
        // With the choreographer paused, each step advances the main looper by 10 ms, so frames
        // and the reply arrive only as the clock moves.
        pull(0, 100, 400);
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            return rooms().getItemCount() == 10;
        });
        // A refresh resets paging to page 1 with ten rows, and the spring view's state returns to
        // 0 once frames run again.
        assertEquals(1, (int) ReflectionHelpers.getField(fragment, "page"));
        ShadowChoreographer.setPaused(false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, (int) ReflectionHelpers.getField(activity.findViewById(R.id.sv_search_result), "state"));
        pick(1);
        // The 房间号 kind searches by number, and 10003 finds 主播2's room.
        search("10003", 1);
        assertEquals("主播2", rooms().getItem(0).getNickName());
        // a first page with no data clears the rows shown
        fragment.onSearchResult(1, null);
        layout();
        assertEquals(0, results.getChildCount());
    }

    @Test
    public void followFromTheResults() throws Exception {
        openSearch("13800138001");
        // another search page over this one and back: its view is made again from the kept root
        click(activity, R.id.tv_main_search);
        // Back pops the second search page, and the kept first page is shown again.
        activity.onBackPressed();
        idle();
        pick(0);
        // The keyword 主播1 matches four rooms: 主播1, 主播10, 主播11 and 主播12.
        search("主播1", 4);
        tap(results, 0, R.id.rl_anchor_follow);
        // Row 0 is this user's own room, so following is refused on the device at once.
        assertEquals("不能关注自己", ShadowToast.getTextOfLatestToast());
        tap(results, 1, R.id.rl_anchor_follow);
        await(() -> rooms().getItem(1).getFollow() == 1);
        // The layout re-binds the changed row before it is tapped again to unfollow.
        layout();
        tap(results, 1, R.id.rl_anchor_follow);
        await(() -> rooms().getItem(1).getFollow() == 0);
    }

    @Test
    public void enteringRooms() throws Exception {
        openSearch(SEEDED_PHONE);
        pick(0);
        search("主播1", 4);
        // A free room starts LiveActivity at once, with CurLiveModel already holding its title and
        // watch count.
        tap(results, 0, R.id.iv_anchor_cover);
        Intent room = shadowOf(activity).getNextStartedActivity();
        assertEquals(LiveActivity.class.getName(), room.getComponent().getClassName());
        assertEquals(0, room.getIntExtra("id_status", -1));
        assertEquals("主播1的直播间", CurLiveModel.getInstance().getTitle());
        assertEquals(11, CurLiveModel.getInstance().getWatchCount());
        // The second row's room opens LiveActivityV2 instead of LiveActivity.
        tap(results, 1, R.id.iv_anchor_cover);
        assertEquals(LiveActivityV2.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // 主播11's room asks for the key 8888
        enter(2, "1234");
        awaitRefusal("密钥错误");
        enter(2, "8888");
        assertEquals(LiveActivity.class.getName(), awaitStarted(activity).getComponent().getClassName());
        assertEquals("主播11的直播间", CurLiveModel.getInstance().getTitle());

        // 主播12's room costs 5 coins
        tap(results, 3, R.id.iv_anchor_cover);
        // The price dialog shows 5, and paying it leaves the seeded user with 95 coins, so the
        // balance was 100.
        assertEquals("5", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        enter(3, null);
        awaitStarted(activity);
        assertEquals("主播12的直播间", CurLiveModel.getInstance().getTitle());
        assertEquals(95, MemberData.of(backend, SEEDED_PHONE).coin);
        // With the balance set to 3, below the 5-coin price, entry is refused and no coins are
        // taken.
        MemberData.of(backend, SEEDED_PHONE).coin = 3;
        enter(3, null);
        awaitRefusal("余额不足");
        assertEquals(3, MemberData.of(backend, SEEDED_PHONE).coin);
    }
}

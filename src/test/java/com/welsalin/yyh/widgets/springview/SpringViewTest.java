package com.welsalin.yyh.widgets.springview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import com.welsalin.yyh.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SpringViewTest {
    private final int[] calls = new int[2];

    @Test
    public void aEndsRefreshOrLoadMoreAndTheNextPullIsTaken() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SpringView view = (SpringView) LayoutInflater.from(activity)
                .inflate(R.layout.fragment_search, null).findViewById(R.id.sv_search_result);
        view.setListener(new SpringView.c_2() {
            @Override
            public void a() {
                calls[0]++;
            }

            @Override
            public void b() {
                calls[1]++;
            }
        });
        view.setHeader(new GearHeaderView(activity));
        view.setFooter(new c_2(activity));
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);

        pull(view, 300);
        pull(view, -300);
        assertCalls(1, 0);
        view.a();
        settle(view);
        pull(view, -300);
        pull(view, 300);
        assertCalls(1, 1);
        view.a();
        settle(view);
        pull(view, 300);
        assertCalls(2, 1);
    }

    private void assertCalls(int refreshes, int loads) {
        assertEquals(refreshes, calls[0]);
        assertEquals(loads, calls[1]);
    }

    private static void settle(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, view.getScrollY());
    }

    private static void pull(View view, int dy) {
        touch(view, MotionEvent.ACTION_DOWN, 400);
        touch(view, MotionEvent.ACTION_MOVE, 400 + Integer.signum(dy) * 40);
        touch(view, MotionEvent.ACTION_MOVE, 400 + dy);
        touch(view, MotionEvent.ACTION_UP, 400 + dy);
    }

    private static void touch(View view, int action, float y) {
        MotionEvent event = MotionEvent.obtain(0, 0, action, 100, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}

/*
 * A pull-to-refresh and pull-to-load-more container around one content view (its first child in
 * the layout). When the content is scrolled to its top, a pull down reveals the header; when it is
 * scrolled to its end, a pull up reveals the footer. Released past the header's or footer's
 * refresh height, the view stays open at that height and tells the listener: onRefresh() to
 * refresh, onLoadmore() to load more; released short of it, it slides back. onFinishFreshAndLoad()
 * on the view ends whichever of the two is running and slides back, after which the next pull is
 * taken.
 */
package com.welsalin.yyh.widgets.springview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SpringView extends ViewGroup {

    /**
     * onRefresh() is called when a pull down is released past the header's refresh height,
     * onLoadmore() when a pull up is released past the footer's.
     */
    public interface OnFreshListener {
        void onRefresh();

        void onLoadmore();
    }

    private static final int IDLE = 0;
    private static final int REFRESHING = 1;
    private static final int LOADING = 2;
    private static final int RESETTING = 3;
    /**
     * The view moves by half the finger's travel.
     */
    private static final float DRAG_RATE = 0.5f;
    private static final int RESET_DURATION = 300;

    private final int touchSlop;
    private final FrameLayout headerLayout;
    private final FrameLayout footerLayout;
    private View contentView;
    private SpringViewHeader header;
    private SpringViewHeader footer;
    private View headerView;
    private View footerView;
    private OnFreshListener listener;

    private int state = IDLE;
    private boolean dragging;
    private boolean pullingDown;
    private boolean canRelease;
    private float downY;
    private float lastY;

    public SpringView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerLayout = new FrameLayout(context);
        footerLayout = new FrameLayout(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        contentView = getChildAt(0);
        addView(headerLayout);
        addView(footerLayout);
    }

    public void setListener(OnFreshListener listener) {
        this.listener = listener;
    }

    public void setHeader(SpringViewHeader header) {
        this.header = header;
        headerView = attach(header, headerLayout);
    }

    public void setFooter(SpringViewHeader footer) {
        this.footer = footer;
        footerView = attach(footer, footerLayout);
    }

    private View attach(SpringViewHeader handler, FrameLayout container) {
        container.removeAllViews();
        View view = handler.createView(LayoutInflater.from(getContext()), container);
        if (view != container && view.getParent() == null) {
            container.addView(view);
        }
        return view;
    }

    /**
     * Ends a running refresh or load more: the header or footer is told to stop and the view
     * slides back to the content.
     */
    public void onFinishFreshAndLoad() {
        if (state == REFRESHING) {
            header.onRefreshStop();
        } else if (state == LOADING) {
            footer.onRefreshStop();
        } else {
            return;
        }
        slideBack();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        int free = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        if (contentView != null) {
            contentView.measure(width, MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
        }
        headerLayout.measure(width, free);
        footerLayout.measure(width, free);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        if (contentView != null) {
            contentView.layout(0, 0, width, height);
        }
        headerLayout.layout(0, -headerLayout.getMeasuredHeight(), width, 0);
        footerLayout.layout(0, height, width, height + footerLayout.getMeasuredHeight());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                startDragIfPulled(ev.getY());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    drag(ev.getY() - lastY);
                    lastY = ev.getY();
                } else {
                    startDragIfPulled(ev.getY());
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    release();
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * A drag starts once the finger has passed the touch slop towards a side that has a header or
     * footer, the content cannot scroll further that way, and nothing is running.
     */
    private void startDragIfPulled(float y) {
        float dy = y - downY;
        if (dragging || state != IDLE || contentView == null || Math.abs(dy) <= touchSlop) {
            return;
        }
        boolean down = dy > 0;
        if (down ? header != null && !contentView.canScrollVertically(-1)
                : footer != null && !contentView.canScrollVertically(1)) {
            dragging = true;
            pullingDown = down;
            canRelease = false;
            lastY = y;
        }
    }

    private void drag(float dy) {
        float offset = -getScrollY() + dy * DRAG_RATE;
        // A pull down shows only the header and a pull up only the footer.
        offset = pullingDown ? Math.max(0, offset) : Math.min(0, offset);
        scrollTo(0, -(int) offset);
        int distance = (int) Math.abs(offset);
        SpringViewHeader handler = pullingDown ? header : footer;
        View view = pullingDown ? headerView : footerView;
        handler.onPullProgress(view, distance);
        boolean pastRefreshHeight = distance >= handler.getRefreshHeight(view);
        if (pastRefreshHeight != canRelease) {
            canRelease = pastRefreshHeight;
            handler.onStateChanged(view, canRelease);
        }
    }

    private void release() {
        if (!canRelease) {
            slideBack();
        } else if (pullingDown) {
            state = REFRESHING;
            slideTo(-header.getRefreshHeight(headerView), null);
            header.onRefreshStart();
            if (listener != null) {
                listener.onRefresh();
            }
        } else {
            state = LOADING;
            slideTo(footer.getRefreshHeight(footerView), null);
            footer.onRefreshStart();
            if (listener != null) {
                listener.onLoadmore();
            }
        }
    }

    private void slideBack() {
        state = RESETTING;
        slideTo(0, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                state = IDLE;
                canRelease = false;
                if (pullingDown) {
                    header.onReset(headerView);
                } else {
                    footer.onReset(footerView);
                }
            }
        });
    }

    private void slideTo(int scrollY, AnimatorListenerAdapter endListener) {
        ValueAnimator animator = ValueAnimator.ofInt(getScrollY(), scrollY);
        animator.setDuration(RESET_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollTo(0, (Integer) animation.getAnimatedValue());
            }
        });
        if (endListener != null) {
            animator.addListener(endListener);
        }
        animator.start();
    }
}

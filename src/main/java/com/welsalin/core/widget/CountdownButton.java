/*
 * A "get code" button that counts down once pressed: after a click it is disabled for 60 seconds
 * while its label shows the seconds left, then it gets its own label back and is enabled again.
 * isCounting tells whether that countdown is running.
 */
package com.welsalin.core.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

public class CountdownButton extends AppCompatButton {
    private static final long COUNTDOWN_MILLIS = 60 * 1000;
    private static final long TICK_MILLIS = 1000;

    private boolean counting;

    public CountdownButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isCounting() {
        return counting;
    }

    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        if (!counting) {
            startCountdown();
        }
        return handled;
    }

    private void startCountdown() {
        final CharSequence label = getText();
        counting = true;
        setEnabled(false);
        new CountDownTimer(COUNTDOWN_MILLIS, TICK_MILLIS) {
            @Override
            public void onTick(long millisUntilFinished) {
                setText(millisUntilFinished / 1000 + "秒");
            }

            @Override
            public void onFinish() {
                counting = false;
                setText(label);
                setEnabled(true);
            }
        }.start();
    }
}

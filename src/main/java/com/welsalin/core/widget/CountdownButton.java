/*
 * A "get code" button that counts down once pressed: after a click it is disabled for 60 seconds
 * while its label shows the seconds left, then it gets its own label back and is enabled again.
 * isCounting tells whether that countdown is running.
 */
package com.welsalin.core.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import com.welsalin.yyh.utils.CodeCountDownTimer;

public class CountdownButton extends AppCompatButton {
    private static final long COUNTDOWN_MILLIS = 60 * 1000;
    private static final long TICK_MILLIS = 1000;

    private final CodeCountDownTimer timer = new CodeCountDownTimer(COUNTDOWN_MILLIS, TICK_MILLIS) {
        @Override
        public void onTick(long millisUntilFinished) {
            setText(millisUntilFinished / 1000 + "秒");
        }

        @Override
        public void onFinish() {
            setText(label);
            setEnabled(true);
        }
    };
    private CharSequence label;

    public CountdownButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isCounting() {
        return timer.isRunning();
    }

    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        if (!timer.isRunning()) {
            label = getText();
            setEnabled(false);
            timer.start();
        }
        return handled;
    }
}

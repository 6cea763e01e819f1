/*
 * The countdown behind the "get code" buttons: a CountDownTimer (whose start and cancel are
 * final) wrapped so that the caller can ask whether it is still running.
 */
package com.welsalin.yyh.utils;

import android.os.CountDownTimer;

public abstract class CodeCountDownTimer {
    private final CountDownTimer timer;
    private boolean running;

    public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
        timer = new CountDownTimer(millisInFuture, countDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                CodeCountDownTimer.this.onTick(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                running = false;
                CodeCountDownTimer.this.onFinish();
            }
        };
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();

    public void start() {
        running = true;
        timer.start();
    }

    public void cancel() {
        running = false;
        timer.cancel();
    }

    /**
     * True from start until the countdown finishes or is cancelled.
     */
    public boolean isRunning() {
        return running;
    }
}

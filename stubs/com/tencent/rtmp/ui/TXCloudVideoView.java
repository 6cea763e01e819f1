/*
 * Stands in for the live SDK's video container view: a FrameLayout that holds the video surface
 * and, on onTouchFocus, shows a square focus box at the touched place.
 */
package com.tencent.rtmp.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class TXCloudVideoView extends FrameLayout {
    private View focusBox;

    public TXCloudVideoView(Context context) {
        super(context);
    }

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the focus box with its top-left corner at (left, top) and a side of size pixels. */
    public void onTouchFocus(int left, int top, int size) {
        if (focusBox == null) {
            GradientDrawable frame = new GradientDrawable();
            frame.setStroke(Math.max(1, size / 40), Color.WHITE);
            focusBox = new View(getContext());
            focusBox.setBackground(frame);
            addView(focusBox);
        }
        LayoutParams params = new LayoutParams(size, size);
        params.leftMargin = left;
        params.topMargin = top;
        focusBox.setLayoutParams(params);
        focusBox.setVisibility(View.VISIBLE);
        focusBox.bringToFront();
    }
}

/*
 * The unread-count flag view. The app uses only its listener interface: OnAllReadListener is told
 * when the flag has been dragged away, meaning everything is read.
 */
package com.welsalin.yyh.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class DraggableFlagView extends View {

    public interface OnAllReadListener {
        void onAllRead(DraggableFlagView view);
    }

    public DraggableFlagView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

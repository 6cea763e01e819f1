package com.welsalin.yyh.live;

import android.graphics.Rect;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.welsalin.yyh.BackendTestCase;
import com.welsalin.yyh.api.http.ApiClient;
import com.welsalin.yyh.helper.SessionUtils;
import com.welsalin.yyh.model.entity.LiveEntity;
import com.welsalin.yyh.model.entity.UserEntity;


import java.io.IOException;
import java.util.List;

/** Signs in one of the stand-in's seeded users and fetches it, finds rooms, taps views and finds dialogs. */
public abstract class LiveTestCase extends BackendTestCase {
    protected UserEntity login(String phone) throws Exception {
        signIn(phone);
        SessionUtils.requestUserInfo();
        return awaitUserInfo().getUser();
    }

    /** The rooms on air whose host matches the keyword, as the app's search call gives them. */
    protected static List<LiveEntity> searchHost(String keyword) {
        try {
            return ApiClient.getInstance().getLiveService().searchLives("1", "10", "host", keyword).execute().body().data;
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The dialog of the dialog fragment with the tag, once what is due on the main looper has run. */
    protected static AlertDialog dialog(FragmentActivity activity, String tag) {
        idle();
        return (AlertDialog) ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
    }

    /** Taps the child view of a list row, as a finger on the list. */
    protected static void tap(RecyclerView list, int position, int childId) {
        View child = list.findViewHolderForAdapterPosition(position).itemView.findViewById(childId);
        Rect bounds = new Rect();
        child.getDrawingRect(bounds);
        list.offsetDescendantRectToMyCoords(child, bounds);
        touch(list, MotionEvent.ACTION_DOWN, bounds.centerX(), bounds.centerY());
        touch(list, MotionEvent.ACTION_UP, bounds.centerX(), bounds.centerY());
        idle();
    }

    protected static void touch(View view, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}

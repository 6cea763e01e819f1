package com.welsalin.yyh.me;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.TextView;

import com.welsalin.yyh.BackendTestCase;
import com.welsalin.yyh.R;
import com.welsalin.yyh.helper.LoginHelper;
import com.welsalin.yyh.helper.SessionUtils;
import com.welsalin.yyh.model.AccountModel;
import com.welsalin.yyh.model.AppModel;
import com.welsalin.yyh.ui.activity.CommonActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Signs in the seeded user and opens the "me" pages the way their callers do. */
abstract class MeTestCase extends BackendTestCase {
    static final String PHONE = "13800138000";

    void signIn() throws Exception {
        SessionUtils.clearSession();
        LoginHelper.login(PHONE, "123456");
        await(() -> AccountModel.getInstance().getSessionId() != null && !AppModel.getInstance().getPlatInfo().getFlatName().isEmpty());
    }

    /** An empty page to call UIHelper from. */
    static Activity caller() {
        return Robolectric.buildActivity(CommonActivity.class, new Intent()).setup().get();
    }

    /** Starts the activity the caller asked for. */
    static Activity open(Activity caller) throws Exception {
        Intent intent = shadowOf(caller).getNextStartedActivity();
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    static Fragment page(Activity activity) {
        return ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.fl_fragment_container);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void awaitToast(String text) throws Exception {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }
}

package com.welsalin.yyh.me;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.welsalin.yyh.BackendTestCase;
import com.welsalin.yyh.helper.SessionUtils;
import com.welsalin.yyh.model.AccountModel;
import com.welsalin.yyh.model.AppModel;
import com.welsalin.yyh.ui.activity.CommonActivity;

import org.robolectric.Robolectric;

/** Signs in the seeded user and opens the "me" pages the way their callers do. */
abstract class MeTestCase extends BackendTestCase {

    void signIn() throws Exception {
        SessionUtils.clearSession();
        signIn(SEEDED_PHONE);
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
}

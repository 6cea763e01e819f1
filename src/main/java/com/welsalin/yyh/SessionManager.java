/*
 * Session values kept beside the account: clear(Context) empties the stored ones. Nothing is held
 * in memory, so clear(), which entering the main page and logging out call with it, has nothing
 * to empty.
 */
package com.welsalin.yyh;

import android.content.Context;

public class SessionManager {
    private static final String PREFS = "session";

    private static SessionManager instance;

    public static synchronized SessionManager getInstance() {
        if (instance == null) {
            instance = new SessionManager();
        }
        return instance;
    }

    public void clear(Context context) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().clear().apply();
    }

    public void clear() {
    }
}

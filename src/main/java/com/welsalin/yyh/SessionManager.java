/*
 * Session values kept beside the account: clear(Context) empties the stored ones, clear() the
 * ones held in memory. Entering the main page and logging out clear both.
 */
package com.welsalin.yyh;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class SessionManager {
    private static final String PREFS = "session";

    private static SessionManager instance;

    private final Map<String, String> values = new HashMap<>();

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
        values.clear();
    }
}

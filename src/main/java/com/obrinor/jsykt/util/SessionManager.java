/*
 * A single process-wide instance reads and writes the token in the "jsykt_session" preferences
 * file.
 */
package com.obrinor.jsykt.util;

import android.content.Context;
import android.content.SharedPreferences;

/** The transit-card session: the login token that pages and requests carry, kept in preferences. */
public class SessionManager {
    private static SessionManager instance;
    private final SharedPreferences prefs;

    private SessionManager(Context context) {
        // Taking the application context keeps the singleton from holding on to an activity.
        prefs = context.getApplicationContext().getSharedPreferences("jsykt_session", Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so concurrent first calls create only one instance. Later calls ignore their
     * context argument.
     */
    public static synchronized SessionManager getInstance(Context context) {
        if (instance == null) {
            instance = new SessionManager(context);
        }
        return instance;
    }

    public static SessionManager getSession(Context context) {
        return getInstance(context);
    }

    public String getToken() {
        // Returns "" when no token has been saved.
        return prefs.getString("token", "");
    }

    public void setToken(String token) {
        // apply writes to disk in the background, but getToken sees the new value at once.
        prefs.edit().putString("token", token).apply();
    }
}

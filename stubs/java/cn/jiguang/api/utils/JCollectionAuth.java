// Stand-in for JCore's JCollectionAuth (data-collection consent; not served by the registry), written from the
// project's callers.
package cn.jiguang.api.utils;

import android.content.Context;

/** Keeps the user's consent to data collection in the app's preferences. */
public final class JCollectionAuth {
    private static final String PREFS = "jcore_collection_auth";
    private static final String KEY = "auth";

    private JCollectionAuth() {
    }

    public static void setAuth(Context context, boolean auth) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY, auth).apply();
    }

    public static boolean getAuth(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY, false);
    }
}

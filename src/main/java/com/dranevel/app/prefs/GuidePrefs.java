package com.dranevel.app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Flags for guides and hints that are shown once, keyed by name.
 */
public class GuidePrefs {
    private static SharedPreferences prefs;

    public static void init(Context context) {
        prefs = context.getSharedPreferences("guide_prefs", Context.MODE_PRIVATE);
    }

    public static boolean isShown(String key) {
        return prefs.getBoolean(key, false);
    }

    public static void markShown(String key) {
        prefs.edit().putBoolean(key, true).apply();
    }
}

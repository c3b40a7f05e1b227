/*
 * Clears cached files and ends the user's session. clearCache empties the internal cache
 * directory, and the external one when the device reports it, through the recursive delete. logout
 * clears the account and login result held in UserSession and wipes each named preference file.
 */
package com.dranevel.account;

import android.content.Context;

import com.dranevel.app.UserSession;
import java.io.File;

/**
 * Account-wide actions: clearing the caches, logging out.
 */
public class AccountManager {

    public static void clearCache(Context context) {
        delete(context.getCacheDir());
        File external = context.getExternalCacheDir();
        if (external != null) {
            delete(external);
        }
    }

    /**
     * Forgets the signed-in user and the named preference files.
     */
    public static void logout(Context context, String... prefNames) {
        // Both are cleared through the setters, so the stored copies in preferences are removed
        // too, not just the in-memory fields.
        UserSession.getInstance().setAccount(null);
        UserSession.getInstance().setCorpMobile(null);
        for (String name : prefNames) {
            context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().clear().apply();
        }
    }

    private static void delete(File dir) {
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    delete(child);
                }
                // A directory's contents are removed before the directory itself because
                // File.delete fails on a non-empty directory; the cache roots passed in are kept.
                child.delete();
            }
        }
    }
}

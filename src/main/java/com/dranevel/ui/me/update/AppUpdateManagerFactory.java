package com.dranevel.ui.me.update;

import android.content.Context;

/**
 * Generated-form bean factory of AppUpdateManager (the update checks of the home tab and of the
 * settings page). Each call makes a new instance for the context; the update found is shared
 * through AppUpdateManager.latestUpdate.
 */
public final class AppUpdateManagerFactory extends AppUpdateManager {

    private AppUpdateManagerFactory(Context context) {
        super(context);
    }

    public static AppUpdateManagerFactory getInstance(Context context) {
        return new AppUpdateManagerFactory(context);
    }
}

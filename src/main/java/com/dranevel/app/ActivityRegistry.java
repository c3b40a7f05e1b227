/*
 * Keeps a process-wide list of activities in one eagerly built instance; callers add with register
 * and remove with unregister. The list is a plain ArrayList, so an activity registered twice
 * appears twice and one unregister removes one entry.
 */
package com.dranevel.app;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The activities that are alive, from onCreate to onDestroy.
 */
public class ActivityRegistry {
    private static final ActivityRegistry instance = new ActivityRegistry();
    private final List<Activity> activities = new ArrayList<>();

    public static ActivityRegistry getInstance() {
        return instance;
    }

    public void register(Activity activity) {
        activities.add(activity);
    }

    public void unregister(Activity activity) {
        activities.remove(activity);
    }
}

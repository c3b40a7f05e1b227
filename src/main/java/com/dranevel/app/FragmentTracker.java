/*
 * Keeps a process-wide list of fragments in one eagerly built instance; callers add with register
 * and remove with unregister. The list is a plain ArrayList, so a fragment registered twice
 * appears twice and one unregister removes one entry.
 */
package com.dranevel.app;

import android.support.v4.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragments that are started, from onStart to onStop.
 */
public class FragmentTracker {
    private static final FragmentTracker instance = new FragmentTracker();
    private final List<Fragment> fragments = new ArrayList<>();

    public static FragmentTracker getInstance() {
        return instance;
    }

    public void register(Fragment fragment) {
        fragments.add(fragment);
    }

    public void unregister(Fragment fragment) {
        fragments.remove(fragment);
    }
}

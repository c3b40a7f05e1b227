package com.dranevel.ui.hotmarket.helper;

import java.lang.ref.WeakReference;

/**
 * Lets a tab's content ask its market screen to show another tab. The screen registers itself;
 * only the last registered screen is kept, and only weakly, so a finished screen is not held.
 */
public class LiveHelper {

    private static LiveHelper instance;

    private WeakReference<TabSelectListener> listener;

    private LiveHelper() {
    }

    public static synchronized LiveHelper getInstance() {
        if (instance == null) {
            instance = new LiveHelper();
        }
        return instance;
    }

    public void register(TabSelectListener listener) {
        this.listener = new WeakReference<>(listener);
    }

    /**
     * Switches the registered screen to the tab at position; does nothing without one.
     */
    public void start(int position) {
        TabSelectListener target = listener == null ? null : listener.get();
        if (target != null) {
            target.selectTab(position);
        }
    }
}

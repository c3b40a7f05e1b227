package com.dranevel.ui.marketdetail.dialog;

import java.lang.ref.WeakReference;

/**
 * Lets a part of the shop detail ask the shop screen to show another tab. The screen registers
 * itself; only the last registered screen is kept, and only weakly, so a finished screen is not
 * held.
 */
public class MarketDetailDialog {

    private static MarketDetailDialog instance;

    private WeakReference<PageSwitcher> switcher;

    private MarketDetailDialog() {
    }

    public static synchronized MarketDetailDialog getInstance() {
        if (instance == null) {
            instance = new MarketDetailDialog();
        }
        return instance;
    }

    public void register(PageSwitcher switcher) {
        this.switcher = new WeakReference<>(switcher);
    }

    /**
     * Switches the registered screen to the tab at item; does nothing without one.
     */
    public void showTab(int item) {
        PageSwitcher target = switcher == null ? null : switcher.get();
        if (target != null) {
            target.switchPage(item);
        }
    }
}

package com.dranevel.ui.marketdetail.dialog;

/**
 * A screen with pages that another part of it may switch.
 */
public interface PageSwitcher {
    void switchPage(int item);
}

package com.dranevel.ui.hotmarket.helper;

/**
 * A screen with tabs that another part of it may switch.
 */
public interface TabSelectListener {
    void selectTab(int position);
}

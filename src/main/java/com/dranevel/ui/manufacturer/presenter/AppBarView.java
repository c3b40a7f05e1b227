package com.dranevel.ui.manufacturer.presenter;

/**
 * A screen whose collapsing header can be opened or closed from elsewhere.
 */
public interface AppBarView {
    void setAppBarExpanded(boolean isExpanded);
}

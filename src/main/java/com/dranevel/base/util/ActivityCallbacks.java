package com.dranevel.base.util;

/**
 * Callbacks that AppShellHelper hands to the screens attached to it.
 */
public interface ActivityCallbacks {
    void onLoginStateChanged(boolean isLogin);
}

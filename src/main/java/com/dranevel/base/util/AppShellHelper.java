package com.dranevel.base.util;

import com.dranevel.app.UserSession;
import com.dranevel.base.BaseActivity;

/**
 * Joins the screens to the app's shell. The first screen attached after the app starts is told
 * that a stored account is logged in, so it runs the silent re-login once per start.
 */
public class AppShellHelper {
    private static AppShellHelper instance;
    private boolean loginChecked;

    public static synchronized AppShellHelper getInstance() {
        if (instance == null) {
            instance = new AppShellHelper();
        }
        return instance;
    }

    public void attach(BaseActivity activity) {
        if (!loginChecked) {
            loginChecked = true;
            if (UserSession.getInstance().getAccount() != null) {
                activity.onLoginStateChanged(true);
            }
        }
    }
}

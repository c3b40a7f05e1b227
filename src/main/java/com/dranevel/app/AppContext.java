package com.dranevel.app;

import android.content.Context;

import com.dranevel.base.BaseApplication;

/**
 * The application (named in the manifest).
 */
public class AppContext extends BaseApplication {

    public static Context getInstance() {
        return instance;
    }
}

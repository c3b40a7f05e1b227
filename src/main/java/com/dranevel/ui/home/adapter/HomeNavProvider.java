package com.dranevel.ui.home.adapter;

import android.content.Context;

/**
 * Generated-form bean factory of NavigationAdapter. Each call makes a new instance for the context.
 */
public final class HomeNavProvider extends NavigationAdapter {

    private HomeNavProvider(Context context) {
        super(context);
    }

    public static HomeNavProvider getInstance_(Context context) {
        return new HomeNavProvider(context);
    }
}

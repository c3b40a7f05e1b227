package com.dranevel.ui.home.adapter;

import android.content.Context;

/**
 * Generated-form bean factory of BannerAdapter. Each call makes a new instance for the context.
 */
public final class HomeDataProvider extends BannerAdapter {

    private HomeDataProvider(Context context) {
        super(context);
    }

    public static HomeDataProvider getInstance_(Context context) {
        return new HomeDataProvider(context);
    }
}

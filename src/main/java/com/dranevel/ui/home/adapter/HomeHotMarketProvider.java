package com.dranevel.ui.home.adapter;

import android.content.Context;

/**
 * Generated-form bean factory of HotMarketAdapter. Each call makes a new instance for the context.
 */
public final class HomeHotMarketProvider extends HotMarketAdapter {

    private HomeHotMarketProvider(Context context) {
        super(context);
    }

    public static HomeHotMarketProvider getInstance_(Context context) {
        return new HomeHotMarketProvider(context);
    }
}

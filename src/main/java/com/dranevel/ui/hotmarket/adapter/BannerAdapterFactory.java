package com.dranevel.ui.hotmarket.adapter;

import android.content.Context;

/**
 * Generated-form bean factory of BannerAdapter. Each call makes a new instance for the context.
 */
public final class BannerAdapterFactory extends BannerAdapter {

    private BannerAdapterFactory(Context context) {
        super(context);
    }

    public static BannerAdapterFactory getInstance(Context context) {
        return new BannerAdapterFactory(context);
    }
}

package com.dranevel.ui.marketdetail.adapter;

import android.content.Context;

/**
 * Generated-form bean factory of HomeLiveAdapter. Each call makes a new instance for the context.
 */
public final class MarketLiveAdapterFactory extends HomeLiveAdapter {

    private MarketLiveAdapterFactory(Context context) {
        super(context);
    }

    public static MarketLiveAdapterFactory getInstance(Context context) {
        return new MarketLiveAdapterFactory(context);
    }
}

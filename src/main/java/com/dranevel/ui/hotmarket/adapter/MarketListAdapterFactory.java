package com.dranevel.ui.hotmarket.adapter;

import android.content.Context;

/**
 * Generated-form bean factory of MarketListAdapter. Each call makes a new instance for the context.
 */
public final class MarketListAdapterFactory extends MarketListAdapter {

    private MarketListAdapterFactory(Context context) {
        super(context);
    }

    public static MarketListAdapterFactory getInstance(Context context) {
        return new MarketListAdapterFactory(context);
    }
}

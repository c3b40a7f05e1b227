package com.dranevel.ui.hotmarket.adapter;

import android.content.Context;

/**
 * Generated-form bean factory of AreaMarketAdapter. Each call makes a new instance for the context.
 */
public final class AreaMarketAdapterFactory extends AreaMarketAdapter {

    private AreaMarketAdapterFactory(Context context) {
        super(context);
    }

    public static AreaMarketAdapterFactory getInstance(Context context) {
        return new AreaMarketAdapterFactory(context);
    }
}

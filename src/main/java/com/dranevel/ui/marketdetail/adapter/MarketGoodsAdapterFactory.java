package com.dranevel.ui.marketdetail.adapter;

import android.content.Context;

/**
 * Generated-form bean factory of HomeGoodsAdapter. Each call makes a new instance for the context.
 */
public final class MarketGoodsAdapterFactory extends HomeGoodsAdapter {

    private MarketGoodsAdapterFactory(Context context) {
        super(context);
    }

    public static MarketGoodsAdapterFactory getInstance(Context context) {
        return new MarketGoodsAdapterFactory(context);
    }
}

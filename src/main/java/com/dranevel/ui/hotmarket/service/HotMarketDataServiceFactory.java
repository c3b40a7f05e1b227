package com.dranevel.ui.hotmarket.service;

import android.content.Context;

/**
 * Generated-form bean factory of HotMarketDataService. Each call makes a new instance for the
 * context, which must be a BaseActivity.
 */
public final class HotMarketDataServiceFactory extends HotMarketDataService {

    private HotMarketDataServiceFactory(Context context) {
        super(context);
    }

    public static HotMarketDataServiceFactory getInstance(Context context) {
        return new HotMarketDataServiceFactory(context);
    }
}

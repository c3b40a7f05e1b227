package com.dranevel.ui.marketdetail.service;

import android.content.Context;

/**
 * Generated-form bean factory of MarketDetailDataService. Each call makes a new instance for the
 * context, which must be a BaseActivity.
 */
public final class MarketDetailDataServiceBuilder extends MarketDetailDataService {

    private MarketDetailDataServiceBuilder(Context context) {
        super(context);
    }

    public static MarketDetailDataServiceBuilder getInstance(Context context) {
        return new MarketDetailDataServiceBuilder(context);
    }
}

package com.dranevel.ui.marketdetail.service;

import android.content.Context;

/**
 * Generated-form bean factory of MarketSigleDetailDataService. Each call makes a new instance for
 * the context, which must be a BaseActivity.
 */
public final class MarketSigleDetailDataServiceImpl extends MarketSigleDetailDataService {

    private MarketSigleDetailDataServiceImpl(Context context) {
        super(context);
    }

    public static MarketSigleDetailDataServiceImpl getInstance(Context context) {
        return new MarketSigleDetailDataServiceImpl(context);
    }
}

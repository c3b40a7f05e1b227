package com.dranevel.ui.marketdetail.adapter;

import android.content.Context;
import android.view.LayoutInflater;

/**
 * Generated-form bean factory of MarketDetailsAdapter. Each call makes a new instance for the
 * context, with its inflater set.
 */
public final class MarketDetailsAdapterBuilder extends MarketDetailsAdapter {

    private MarketDetailsAdapterBuilder(Context context) {
        super(context);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public static MarketDetailsAdapterBuilder getInstance(Context context) {
        return new MarketDetailsAdapterBuilder(context);
    }
}

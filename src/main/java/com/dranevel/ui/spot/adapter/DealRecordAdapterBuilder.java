package com.dranevel.ui.spot.adapter;

import android.content.Context;

/**
 * Generated-form bean factory of DealRecordAdapter. Each call makes a new instance for the context.
 */
public final class DealRecordAdapterBuilder extends DealRecordAdapter {

    private DealRecordAdapterBuilder(Context context) {
        super(context);
    }

    public static DealRecordAdapterBuilder getInstance(Context context) {
        return new DealRecordAdapterBuilder(context);
    }
}

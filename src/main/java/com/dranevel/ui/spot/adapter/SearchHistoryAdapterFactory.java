package com.dranevel.ui.spot.adapter;

import android.content.Context;

/**
 * Generated-form bean factory of SearchHistoryAdapter. Each call makes a new instance for the
 * context.
 */
public final class SearchHistoryAdapterFactory extends SearchHistoryAdapter {

    private SearchHistoryAdapterFactory(Context context) {
        super(context);
    }

    public static SearchHistoryAdapterFactory getInstance(Context context) {
        return new SearchHistoryAdapterFactory(context);
    }
}

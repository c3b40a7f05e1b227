package com.dranevel.ui.hotmarket.adapter;

import android.content.Context;

/**
 * Generated-form bean factory of RecommendAdapter. Each call makes a new instance for the context.
 */
public final class RecommendAdapterFactory extends RecommendAdapter {

    private RecommendAdapterFactory(Context context) {
        super(context);
    }

    public static RecommendAdapterFactory getInstance(Context context) {
        return new RecommendAdapterFactory(context);
    }
}

package com.dranevel.ui.hotmarket.adapter;

import android.content.Context;

/**
 * Generated-form bean factory of NearCorpAdapter. Each call makes a new instance for the context.
 */
public final class NearCorpAdapterFactory extends NearCorpAdapter {

    private NearCorpAdapterFactory(Context context) {
        super(context);
    }

    public static NearCorpAdapterFactory getInstance(Context context) {
        return new NearCorpAdapterFactory(context);
    }
}

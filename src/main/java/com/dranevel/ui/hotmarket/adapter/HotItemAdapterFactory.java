package com.dranevel.ui.hotmarket.adapter;

import android.content.Context;

/**
 * Generated-form bean factory of HotItemAdapter. Each call makes a new instance for the context.
 */
public final class HotItemAdapterFactory extends HotItemAdapter {

    private HotItemAdapterFactory(Context context) {
        super(context);
    }

    public static HotItemAdapterFactory getInstance(Context context) {
        return new HotItemAdapterFactory(context);
    }
}

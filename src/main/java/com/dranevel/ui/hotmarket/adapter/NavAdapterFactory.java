package com.dranevel.ui.hotmarket.adapter;

import android.content.Context;

/**
 * Generated-form bean factory of NavAdapter. Each call makes a new instance for the context.
 */
public final class NavAdapterFactory extends NavAdapter {

    private NavAdapterFactory(Context context) {
        super(context);
    }

    public static NavAdapterFactory getInstance(Context context) {
        return new NavAdapterFactory(context);
    }
}

package com.dranevel.ui.me.adapter;

import android.content.Context;

/**
 * Generated-form bean factory of FavorAdapter. Each call makes a new instance for the context.
 */
public final class FavorAdapterFactory extends FavorAdapter {

    private FavorAdapterFactory(Context context) {
        super(context);
    }

    public static FavorAdapterFactory create(Context context) {
        return new FavorAdapterFactory(context);
    }
}

package com.dranevel.ui.me.adapter;

import android.content.Context;

/**
 * Generated-form bean factory of MeAdapter. Each call makes a new instance for the context.
 */
public final class MeAdapterFactory extends MeAdapter {

    private MeAdapterFactory(Context context) {
        super(context);
    }

    public static MeAdapterFactory getInstance(Context context) {
        return new MeAdapterFactory(context);
    }
}

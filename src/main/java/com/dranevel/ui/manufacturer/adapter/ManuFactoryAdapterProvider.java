package com.dranevel.ui.manufacturer.adapter;

import android.content.Context;

/**
 * Generated-form bean factory of ManuFactoryAdapter2. Each call makes a new instance for the
 * context.
 */
public final class ManuFactoryAdapterProvider extends ManuFactoryAdapter2 {

    private ManuFactoryAdapterProvider(Context context) {
        super(context);
    }

    public static ManuFactoryAdapterProvider getInstance(Context context) {
        return new ManuFactoryAdapterProvider(context);
    }
}

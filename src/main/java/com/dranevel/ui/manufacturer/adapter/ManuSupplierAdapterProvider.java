package com.dranevel.ui.manufacturer.adapter;

import android.content.Context;

/**
 * Generated-form bean factory of ManuSupplierAdapter. Each call makes a new instance for the
 * context.
 */
public final class ManuSupplierAdapterProvider extends ManuSupplierAdapter {

    private ManuSupplierAdapterProvider(Context context) {
        super(context);
    }

    public static ManuSupplierAdapterProvider getInstance(Context context) {
        return new ManuSupplierAdapterProvider(context);
    }
}

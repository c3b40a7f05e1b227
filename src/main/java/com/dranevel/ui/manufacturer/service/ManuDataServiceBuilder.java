package com.dranevel.ui.manufacturer.service;

import android.content.Context;

/**
 * Generated-form bean factory of ManuDataService. Each call makes a new instance for the context,
 * which must be a BaseActivity.
 */
public final class ManuDataServiceBuilder extends ManuDataService {

    private ManuDataServiceBuilder(Context context) {
        super(context);
    }

    public static ManuDataServiceBuilder getInstance(Context context) {
        return new ManuDataServiceBuilder(context);
    }
}

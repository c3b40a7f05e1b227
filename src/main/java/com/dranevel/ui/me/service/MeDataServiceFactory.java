package com.dranevel.ui.me.service;

import android.content.Context;

/**
 * Generated-form bean factory of MeDataService. Each call makes a new instance for the context.
 */
public final class MeDataServiceFactory extends MeDataService {

    private MeDataServiceFactory(Context context) {
        super(context);
    }

    public static MeDataServiceFactory getInstance(Context context) {
        return new MeDataServiceFactory(context);
    }
}

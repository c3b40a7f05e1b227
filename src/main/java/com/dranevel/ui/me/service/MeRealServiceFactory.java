package com.dranevel.ui.me.service;

import android.content.Context;

/**
 * Generated-form bean factory of MeRealService. Each call makes a new instance for the context.
 */
public final class MeRealServiceFactory extends MeRealService {

    private MeRealServiceFactory(Context context) {
        super(context);
    }

    public static MeRealServiceFactory getInstance(Context context) {
        return new MeRealServiceFactory(context);
    }
}

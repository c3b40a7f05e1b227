package com.dranevel.ui.me.service;

import android.content.Context;

/**
 * Generated-form bean provider of MeDataOtherService. Each call makes a new instance for the
 * context.
 */
public final class MeDataOtherServiceProvider_ extends MeDataOtherService {

    private MeDataOtherServiceProvider_(Context context) {
        super(context);
    }

    public static MeDataOtherServiceProvider_ get(Context context) {
        return new MeDataOtherServiceProvider_(context);
    }
}

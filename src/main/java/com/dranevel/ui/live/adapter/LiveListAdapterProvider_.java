package com.dranevel.ui.live.adapter;

import android.content.Context;

/**
 * Generated-form bean factory of LiveAdapter. Each call makes a new instance for the context.
 */
public final class LiveListAdapterProvider_ extends LiveAdapter {

    private LiveListAdapterProvider_(Context context) {
        super(context);
    }

    public static LiveListAdapterProvider_ getInstance_(Context context) {
        return new LiveListAdapterProvider_(context);
    }
}

package com.dranevel.ui.me.adapter;

import android.content.Context;

/**
 * Generated-form bean provider of LiveListAdapter. Each call makes a new instance for the context.
 */
public final class LiveListAdapterProvider_ extends LiveListAdapter {

    private LiveListAdapterProvider_(Context context) {
        super(context);
    }

    public static LiveListAdapterProvider_ get(Context context) {
        return new LiveListAdapterProvider_(context);
    }
}

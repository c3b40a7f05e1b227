package com.dranevel.ui.spot.adapter;

import android.content.Context;

/**
 * Generated-form bean factory of SpotRepository. Each call makes a new instance for the context.
 */
public final class SpotServiceProvider extends SpotRepository {

    private SpotServiceProvider(Context context) {
        super(context);
    }

    public static SpotServiceProvider provide(Context context) {
        return new SpotServiceProvider(context);
    }
}

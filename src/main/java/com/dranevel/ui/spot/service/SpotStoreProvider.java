package com.dranevel.ui.spot.service;

import android.content.Context;

/**
 * Generated-form bean factory of UploadDataService. Each call makes a new instance for the
 * context, which must be a BaseActivity.
 */
public final class SpotStoreProvider extends UploadDataService {

    private SpotStoreProvider(Context context) {
        super(context);
    }

    public static SpotStoreProvider getInstance(Context context) {
        return new SpotStoreProvider(context);
    }
}

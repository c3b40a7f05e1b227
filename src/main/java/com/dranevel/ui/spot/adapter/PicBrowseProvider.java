package com.dranevel.ui.spot.adapter;

import android.content.Context;

/**
 * Generated-form bean factory of PicBrowseAdapter. Each call makes a new instance for the context.
 */
public final class PicBrowseProvider extends PicBrowseAdapter {

    private PicBrowseProvider(Context context) {
        super(context);
    }

    public static PicBrowseProvider getInstance(Context context) {
        return new PicBrowseProvider(context);
    }
}

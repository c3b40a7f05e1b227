package com.dranevel.ui.spot.adapter;

import android.content.Context;

/**
 * Generated-form bean factory of ImageAdapter. Each call makes a new instance for the context.
 */
public final class ImageAdapterFactory extends ImageAdapter {

    private ImageAdapterFactory(Context context) {
        super(context);
    }

    public static ImageAdapterFactory getInstance(Context context) {
        return new ImageAdapterFactory(context);
    }
}

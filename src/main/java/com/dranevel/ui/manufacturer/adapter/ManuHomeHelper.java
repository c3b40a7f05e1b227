package com.dranevel.ui.manufacturer.adapter;

import android.content.Context;

/**
 * Generated-form bean factory of ManuRecommendAdapter. Each call makes a new instance for the
 * context.
 */
public final class ManuHomeHelper extends ManuRecommendAdapter {

    private ManuHomeHelper(Context context) {
        super(context);
    }

    public static ManuHomeHelper getInstance(Context context) {
        return new ManuHomeHelper(context);
    }
}

package com.dranevel.ui.home.adapter;

import android.content.Context;

/**
 * Generated-form bean factory of SalesNoteLiveAdapter. Each call makes a new instance for the context.
 */
public final class HomeRecommendProvider extends SalesNoteLiveAdapter {

    private HomeRecommendProvider(Context context) {
        super(context);
    }

    public static HomeRecommendProvider getInstance_(Context context) {
        return new HomeRecommendProvider(context);
    }
}

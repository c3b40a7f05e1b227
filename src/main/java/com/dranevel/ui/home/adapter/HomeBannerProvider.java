package com.dranevel.ui.home.adapter;

import android.content.Context;

/**
 * Generated-form bean factory of ShopCorpAdapter. Each call makes a new instance for the context.
 */
public final class HomeBannerProvider extends ShopCorpAdapter {

    private HomeBannerProvider(Context context) {
        super(context);
    }

    public static HomeBannerProvider getInstance_(Context context) {
        return new HomeBannerProvider(context);
    }
}

package com.dranevel.ui.home.service;

import android.content.Context;

/**
 * Generated-form bean factory of HomeDataService. Each call makes a new instance for the context.
 */
public final class HomeDataServiceBuilder extends HomeDataService {

    private HomeDataServiceBuilder(Context context) {
        super(context);
    }

    public static HomeDataServiceBuilder getInstance_(Context context) {
        return new HomeDataServiceBuilder(context);
    }
}

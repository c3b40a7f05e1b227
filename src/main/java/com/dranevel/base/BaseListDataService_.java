package com.dranevel.base;

import android.content.Context;

/**
 * Generated-form subclass of the BaseListDataService bean. Each call to getInstance_ makes a new
 * instance for the given context.
 */
public final class BaseListDataService_ extends BaseListDataService {
    private Context context_;

    private BaseListDataService_(Context context) {
        super(context);
        context_ = context;
    }

    public static BaseListDataService_ getInstance_(Context context) {
        return new BaseListDataService_(context);
    }
}

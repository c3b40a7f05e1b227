package com.dranevel.ui.me.adapter;

import android.content.Context;

/**
 * Generated-form subclass of the MyBuyListAdapter bean. Each call to getInstance_ makes a new
 * instance for the given context.
 */
public final class MyBuyListAdapter_ extends MyBuyListAdapter {
    private Context context_;

    private MyBuyListAdapter_(Context context) {
        super(context);
        context_ = context;
    }

    public static MyBuyListAdapter_ getInstance_(Context context) {
        return new MyBuyListAdapter_(context);
    }
}

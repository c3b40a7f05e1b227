package com.dranevel.ui.me.adapter;

import android.content.Context;

/**
 * Generated-form subclass of the InboxAdapter bean. Each call to getInstance_ makes a new instance
 * for the given context.
 */
public final class InboxAdapter_ extends InboxAdapter {
    private Context context_;

    private InboxAdapter_(Context context) {
        super(context);
        context_ = context;
    }

    public static InboxAdapter_ getInstance_(Context context) {
        return new InboxAdapter_(context);
    }
}

package com.dranevel.ui.me.adapter;

import android.content.Context;

/**
 * Generated-form bean provider of CommentListAdapter. Each call makes a new instance for the
 * context.
 */
public final class CommentListAdapterProvider_ extends CommentListAdapter {

    private CommentListAdapterProvider_(Context context) {
        super(context);
    }

    public static CommentListAdapterProvider_ get(Context context) {
        return new CommentListAdapterProvider_(context);
    }
}

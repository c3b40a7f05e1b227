package com.dranevel.ui.me.adapter;

import android.content.Context;

/**
 * Generated-form bean provider of MyQuoteListAdapter. Each call makes a new instance for the
 * context.
 */
public final class QuoteListAdapterProvider_ extends MyQuoteListAdapter {

    private QuoteListAdapterProvider_(Context context) {
        super(context);
    }

    public static QuoteListAdapterProvider_ get(Context context) {
        return new QuoteListAdapterProvider_(context);
    }
}

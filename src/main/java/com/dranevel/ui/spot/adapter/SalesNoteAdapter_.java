package com.dranevel.ui.spot.adapter;

import android.content.Context;

/**
 * Generated-form bean factory of SalesNoteAdapter. Each call makes a new instance for the context.
 */
public final class SalesNoteAdapter_ extends SalesNoteAdapter {

    private SalesNoteAdapter_(Context context) {
        super(context);
    }

    public static SalesNoteAdapter_ getInstance_(Context context) {
        return new SalesNoteAdapter_(context);
    }
}

package com.dranevel.ui.me.adapter;

import android.content.Context;

/**
 * Generated-form bean factory of SalesNoteAdapter. Each call makes a new instance for the context.
 */
public final class SalesNoteAdapterFactory extends SalesNoteAdapter {

    private SalesNoteAdapterFactory(Context context) {
        super(context);
    }

    public static SalesNoteAdapterFactory create(Context context) {
        return new SalesNoteAdapterFactory(context);
    }
}

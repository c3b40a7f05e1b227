package com.dranevel.ui.home.adapter;

import android.content.Context;

/**
 * Generated-form bean factory of SalesNoteAdapter. Each call makes a new instance for the context.
 */
public final class HomeSalesNoteProvider extends SalesNoteAdapter {

    private HomeSalesNoteProvider(Context context) {
        super(context);
    }

    public static HomeSalesNoteProvider getInstance_(Context context) {
        return new HomeSalesNoteProvider(context);
    }
}

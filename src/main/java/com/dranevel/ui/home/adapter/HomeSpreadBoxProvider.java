package com.dranevel.ui.home.adapter;

import android.content.Context;

/**
 * Generated-form bean factory of SpreadBoxNoteAdapter. Each call makes a new instance for the context.
 */
public final class HomeSpreadBoxProvider extends SpreadBoxNoteAdapter {

    private HomeSpreadBoxProvider(Context context) {
        super(context);
    }

    public static HomeSpreadBoxProvider getInstance_(Context context) {
        return new HomeSpreadBoxProvider(context);
    }
}

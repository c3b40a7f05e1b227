package com.dranevel.utils;

import android.content.Context;

public class ScreenUtils {

    private ScreenUtils() {
    }

    /** Screen width in pixels (the cross axis of a vertical list). */
    public static int getScreenSize(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}

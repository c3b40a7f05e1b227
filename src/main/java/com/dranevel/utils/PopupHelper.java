package com.dranevel.utils;

import android.view.View;

public class PopupHelper {

    private PopupHelper() {
    }

    /**
     * Readies a view that gets an image background loaded later: drops the image of an earlier
     * load, so it does not show while the new one loads, and asks for a layout so the view's
     * size is known when the image arrives.
     */
    public static void prepare(View view) {
        if (view == null) {
            return;
        }
        view.setBackground(null);
        view.requestLayout();
    }
}

package com.video.recorder;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen size in pixels, as the camera preview sizes itself by it.
 */
public class DisplayUtil {

    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }
}

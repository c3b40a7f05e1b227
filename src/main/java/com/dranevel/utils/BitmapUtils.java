package com.dranevel.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapUtils {

    private BitmapUtils() {
    }

    /** The decoded image, or null when the path is null or not an image. */
    public static Bitmap decodeFile(String path) {
        if (path == null) {
            return null;
        }
        return BitmapFactory.decodeFile(path);
    }

    /**
     * Shrinks the bitmap to fit within maxWidth x maxHeight, keeping its aspect ratio. A bitmap
     * that already fits, or bounds that are not positive (a view not laid out yet), give the
     * bitmap back unchanged. Null gives null.
     */
    public static Bitmap scale(Bitmap bitmap, float maxWidth, float maxHeight) {
        if (bitmap == null || maxWidth <= 0 || maxHeight <= 0) {
            return bitmap;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float ratio = Math.min(maxWidth / width, maxHeight / height);
        if (ratio >= 1f) {
            return bitmap;
        }
        int newWidth = Math.max(1, Math.round(width * ratio));
        int newHeight = Math.max(1, Math.round(height * ratio));
        return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
    }
}

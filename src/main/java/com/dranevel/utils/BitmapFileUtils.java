package com.dranevel.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;

import com.dranevel.app.AppContext;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Bitmaps to and from files.
 */
public class BitmapFileUtils {

    private static final int JPEG_QUALITY = 80;

    private BitmapFileUtils() {
    }

    public static String saveBitmap(Bitmap bitmap) {
        return saveBitmap(AppContext.getInstance(), bitmap);
    }

    /**
     * Writes the bitmap as a JPEG into the app's cache folder (external if mounted) and returns
     * its path, or "" when there is no bitmap or the file cannot be written.
     */
    public static String saveBitmap(Context context, Bitmap bitmap) {
        if (bitmap == null || context == null) {
            return "";
        }
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        File imageDir = new File(dir, "images");
        if (!imageDir.exists() && !imageDir.mkdirs()) {
            return "";
        }
        FileOutputStream out = null;
        try {
            // unique name, so several images saved in one loop do not overwrite each other
            File file = File.createTempFile("IMG_" + System.currentTimeMillis() + "_", ".jpg", imageDir);
            out = new FileOutputStream(file);
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out)) {
                return "";
            }
            out.flush();
            return file.getAbsolutePath();
        } catch (IOException e) {
            return "";
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * A width x height thumbnail (centre-cropped) of the image file, decoded at a reduced sample
     * size; null when the path is empty or not an image.
     */
    public static Bitmap createThumbnail(String path, int width, int height) {
        if (path == null || path.length() == 0) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap source = BitmapFactory.decodeFile(path, options);
        if (source == null) {
            return null;
        }
        return ThumbnailUtils.extractThumbnail(source, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
    }
}

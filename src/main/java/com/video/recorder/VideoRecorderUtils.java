package com.video.recorder;

import android.content.Context;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Where recorded and compressed videos are written, and the time stamps their names carry.
 */
public class VideoRecorderUtils {

    /**
     * The app's external folder of this type (e.g. Environment.DIRECTORY_MOVIES), made if missing;
     * the internal files folder when no external storage is mounted.
     */
    public static String getStorageDir(Context context, String dirType) {
        File dir = context.getExternalFilesDir(dirType);
        if (dir == null) {
            dir = new File(context.getFilesDir(), dirType);
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /** The current local time as yyyyMMdd_HHmmss, e.g. 20240305_142501. */
    public static String getTimeStamp() {
        return new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
    }
}

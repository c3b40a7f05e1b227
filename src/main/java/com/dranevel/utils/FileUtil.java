package com.dranevel.utils;

import java.io.File;
import java.text.DecimalFormat;

public class FileUtil {

    private FileUtil() {
    }

    /**
     * Total size in bytes of a file, or of everything under a directory; 0 for null or a missing
     * path.
     */
    public static long calcSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += calcSize(child);
            }
        }
        return size;
    }

    /**
     * Human readable size: 512 → "512B", 1536 → "1.50KB", 3145728 → "3.00MB".
     */
    public static String formatSize(long size) {
        DecimalFormat df = new DecimalFormat("0.00");
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024L * 1024) {
            return df.format(size / 1024.0) + "KB";
        } else if (size < 1024L * 1024 * 1024) {
            return df.format(size / (1024.0 * 1024)) + "MB";
        }
        return df.format(size / (1024.0 * 1024 * 1024)) + "GB";
    }
}

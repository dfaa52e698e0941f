package com.bradavik.agency.util;

import android.text.TextUtils;

import java.io.File;

/**
 * Small checks on files of the device.
 */
public class FileUtils2 {

    /** True when a file (or folder) is at the path; false for an empty path. */
    public static boolean exists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    /** The name of the file a path or URL ends in (what follows the last "/", without a query). */
    public static String getFileName(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        int query = path.indexOf('?');
        String clean = query < 0 ? path : path.substring(0, query);
        return clean.substring(clean.lastIndexOf('/') + 1);
    }

    /** A size in bytes as people read it, e.g. 512B, 1.5KB, 2.25MB. */
    public static String formatSize(long size) {
        if (size < 1024) {
            return size + "B";
        }
        if (size < 1024 * 1024) {
            return String.format(java.util.Locale.CHINA, "%.1fKB", size / 1024.0);
        }
        return String.format(java.util.Locale.CHINA, "%.2fMB", size / (1024.0 * 1024));
    }
}

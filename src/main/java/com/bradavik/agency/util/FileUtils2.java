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
}

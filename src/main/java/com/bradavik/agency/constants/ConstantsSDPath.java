/*
 * Builds every SD card path from one root folder; each folder path ends with "/".
 */
package com.bradavik.agency.constants;

import android.os.Environment;

/**
 * The app's folders and files on the SD card.
 */
public class ConstantsSDPath {
    public static final String APP_SD_PATH = Environment.getExternalStorageDirectory().getPath() + "/agency/";
    public static final String APP_IMAGE_SD_PATH = APP_SD_PATH + "image/";
    public static final String APP_CACHE_SD_PATH = APP_SD_PATH + "cache/";
    /**
     * A file, not a folder; AppConstants.defaultSharePath points here.
     */
    public static final String APP_SHARE_IMAGE_NAME = APP_IMAGE_SD_PATH + "share.png";
}

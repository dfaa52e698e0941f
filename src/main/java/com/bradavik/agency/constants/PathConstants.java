package com.bradavik.agency.constants;

import com.bradavik.agency.base.BaseApplication;

import java.io.File;

/**
 * Folders the app keeps its files in.
 */
public class PathConstants {
    /** The web pages' cache (database and app cache of the web views). */
    public static final String CACHE_DIR = BaseApplication.instance.getCacheDir().getPath() + File.separator + "web";
}

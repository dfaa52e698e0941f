package com.bradavik.agency.constants;

import android.os.Environment;

/**
 * Folders and names the app uses on the device.
 */
public class AppConstants {

    /** Where downloaded images (the start image, pictures) are kept; ends with "/". */
    public static final String IMAGE_DIR = Environment.getExternalStorageDirectory().getPath() + "/agency/image/";

    /** The web views' app cache and database folder; ends with "/". */
    public static final String WEB_CACHE_PATH = Environment.getExternalStorageDirectory().getPath() + "/agency/webcache/";

    /** The picture shared with invitations and pages (written at first start). */
    public static final String SHARE_ICON = ConstantsSDPath.APP_SHARE_IMAGE_NAME;

    /** The picture an information page shares when it has no image of its own (written at first start). */
    public static final String defaultSharePath = ConstantsSDPath.APP_SHARE_IMAGE_NAME;
}

package com.bradavik.agency.constants;

import android.os.Environment;

/**
 * Folders and names the app uses on the device.
 */
public class AppConstants {

    /** Where downloaded images (the start image, pictures) are kept; ends with "/". */
    public static final String IMAGE_DIR = Environment.getExternalStorageDirectory().getPath() + "/agency/image/";

    /** The web views' app cache and database folder; ends with "/". */
    /** Where the camera puts the photos taken for an upload. */
    public static final String CAMERA_IMAGE_PATH = Environment.getExternalStorageDirectory().getPath() + "/agency/camera/";

    /** Where cropped photos (avatars) are written before an upload; ends with "/". */
    public static final String PHOTO_DIR = Environment.getExternalStorageDirectory().getPath() + "/agency/photo/";

    /** Where files downloaded from orders are kept; ends with "/". */
    public static final String DOWNLOAD_DIRECTORY = Environment.getExternalStorageDirectory().getPath() + "/agency/download/";

    public static final String WEB_CACHE_PATH = Environment.getExternalStorageDirectory().getPath() + "/agency/webcache/";

    /** The app's page on its server that shares of the app link to. */
    public static final String SHARE_URL = com.bradavik.agency.utils.HttpUtils.getUrl("web/app.html");

    /** The picture shared with pages and invitations that have no image of their own (written at first start). */
    public static final String defaultSharePath = ConstantsSDPath.APP_SHARE_IMAGE_NAME;
}

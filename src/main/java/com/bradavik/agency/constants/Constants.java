package com.bradavik.agency.constants;

/**
 * Values the older screens share.
 */
public class Constants {
    /** The screen's size in pixels, filled by GetAndroidScreenSize.getScreenPixels. */
    public static int ANDROID_HEIGHT;
    public static int ANDROID_WIDTH;
}

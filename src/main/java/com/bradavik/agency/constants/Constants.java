package com.bradavik.agency.constants;

/**
 * Values the older screens share.
 */
public class Constants {
    /** The screen's size in pixels, filled by GetAndroidScreenSize.getScreenPixels. */
    public static int ANDROID_HEIGHT;
    public static int ANDROID_WIDTH;
    /** How many insured people one page of the quick-insurance list holds. */
    public static final int INSURED_LIST_ITEM_NUMS = 10;
}

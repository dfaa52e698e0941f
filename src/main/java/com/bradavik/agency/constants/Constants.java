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

    /** The kinds of file an upload accepts, as told to the person. */
    public static final String UPDATE_FILE_CLASS_SUPPORT = "图片：jpg、jpeg、png、gif、bmp\n文档：doc、docx、xls、xlsx、pdf、txt\n压缩包：zip、rar";
}

package com.bradavik.agency.constants;

import com.bradavik.agency.utils.HttpUtils;

/**
 * Addresses the older screens use: the app's server site, and the picture shared by default.
 */
public class ApiConstants {
    /** The site of the app's server (the base address). */
    public static final String ROOT_CLIENT = HttpUtils.getUrl("");

    /** The local picture shared when a page has no image of its own. */
    public static final String shareLogoPath = AppConstants.defaultSharePath;
}

package com.bradavik.agency.constants;

import com.bradavik.agency.utils.HttpUtils;

/**
 * Addresses the older screens use: the app's server site.
 */
public class ApiConstants {
    /** The site of the app's server (the base address). */
    public static final String ROOT_CLIENT = HttpUtils.getUrl("");
}

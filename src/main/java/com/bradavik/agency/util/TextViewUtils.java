package com.bradavik.agency.util;

import android.text.TextUtils;

/**
 * Small helpers for texts the screens show or build.
 */
public class TextViewUtils {

    /** What joins more parameters to url: "&" when it already has a query, otherwise "?". */
    public static String getUrlSeparator(String url) {
        return url != null && url.contains("?") ? "&" : "?";
    }

    /** The text to show for a value; an empty value shows as "" instead of "null". */
    public static String toDisplayText(String text) {
        return TextUtils.isEmpty(text) ? "" : text;
    }
}

package com.bradavik.agency.util;

import android.text.TextUtils;
import android.widget.TextView;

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

    /** Shows text in view; an empty value shows as "" instead of "null". */
    public static void setText(TextView view, String text) {
        view.setText(toDisplayText(text));
    }

    /** Shows text followed by suffix (e.g. a unit) in view; an empty value shows as "". */
    public static void setText(TextView view, String text, String suffix) {
        view.setText(TextUtils.isEmpty(text) ? "" : text + (suffix == null ? "" : suffix));
    }
}

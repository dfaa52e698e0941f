/*
 * Sets a screen's status bar colour; it does nothing for a null activity or below Lollipop, where
 * Window has no setStatusBarColor.
 */
package com.bradavik.agency.util;

import android.app.Activity;
import android.os.Build;

/**
 * Colours the status bar of a screen.
 */
public class StatusBarUtil {
    public static void setColor(Activity activity, int color) {
        if (activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(color);
        }
    }
}

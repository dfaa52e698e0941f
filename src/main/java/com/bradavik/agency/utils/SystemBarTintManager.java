package com.bradavik.agency.utils;

import android.app.Activity;
import android.os.Build;

/**
 * Tints the status bar of a screen with a colour, once enabled.
 */
public class SystemBarTintManager {
    private final Activity activity;
    private int tintColor;

    public SystemBarTintManager(Activity activity) {
        this.activity = activity;
    }

    public void setStatusBarTintColor(int color) {
        tintColor = color;
    }

    public void setStatusBarTintEnabled(boolean enabled) {
        if (enabled && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(tintColor);
        }
    }
}

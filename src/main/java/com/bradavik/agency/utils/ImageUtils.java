package com.bradavik.agency.utils;

import android.graphics.Bitmap;

import com.bradavik.agency.constants.Constants;

/**
 * Sizes pictures for the screen.
 */
public class ImageUtils {

    /**
     * Scales bitmap to the screen's width (Constants.ANDROID_WIDTH, when known), keeping its
     * aspect ratio; null stays null.
     */
    public static Bitmap zoomDriverBitmap(Bitmap bitmap) {
        return zoomDriverBitmap(bitmap, Constants.ANDROID_WIDTH);
    }

    /** Scales bitmap to the given width, keeping its aspect ratio; null stays null. */
    public static Bitmap zoomDriverBitmap(Bitmap bitmap, int width) {
        if (bitmap == null || width <= 0 || bitmap.getWidth() == 0) {
            return bitmap;
        }
        int height = Math.max(1, Math.round(bitmap.getHeight() * (width / (float) bitmap.getWidth())));
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}

// Stand-in for the com.dxl.utils library (not served by any registry): ImageUtils, scales a
// bitmap to a given width.
package com.dxl.utils.utils;

import android.graphics.Bitmap;

public class ImageUtils {

    /** Scales bitmap to width pixels wide, keeping its aspect ratio; null stays null. */
    public static Bitmap zoomDriverBitmap(Bitmap bitmap, int width) {
        if (bitmap == null || width <= 0 || bitmap.getWidth() == 0) {
            return bitmap;
        }
        int height = Math.max(1, Math.round(bitmap.getHeight() * (width / (float) bitmap.getWidth())));
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}

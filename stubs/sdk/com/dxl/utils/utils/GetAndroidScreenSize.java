// Stand-in for the com.dxl.utils library (not served by any registry): GetAndroidScreenSize,
// the screen's width and height in pixels.
package com.dxl.utils.utils;

import android.content.Context;

public class GetAndroidScreenSize {

    public static int getScreenPixelsWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenPixelsHight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}

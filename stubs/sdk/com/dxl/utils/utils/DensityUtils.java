// Stand-in for the com.dxl.utils library (not served by any registry): DensityUtils, dp/px
// conversion and a screen-height class.
package com.dxl.utils.utils;

import android.content.Context;

public class DensityUtils {

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dip(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Sorts a screen height in pixels into a size class: 1 up to 960, 2 up to 1280, 3 up to 1920,
     * 4 above.
     */
    public static int judgeScreenSize(int heightPixels) {
        if (heightPixels <= 960) {
            return 1;
        } else if (heightPixels <= 1280) {
            return 2;
        } else if (heightPixels <= 1920) {
            return 3;
        }
        return 4;
    }
}

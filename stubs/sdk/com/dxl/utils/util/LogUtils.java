// Stand-in for the com.dxl.utils library (not served by any registry): util.LogUtils, writes an
// error line through utils.MLog.
package com.dxl.utils.util;

import com.dxl.utils.utils.MLog;

public class LogUtils {

    public static void e(String tag, String msg) {
        MLog.e(tag, msg);
    }
}

// Stand-in for the com.dxl.utils library (not served by any registry): common.LogUtils, writes a
// log line through utils.MLog.
package com.dxl.utils.common;

import com.dxl.utils.utils.MLog;

public class LogUtils {

    public static void log(String tag, String msg) {
        MLog.i(tag, msg);
    }
}

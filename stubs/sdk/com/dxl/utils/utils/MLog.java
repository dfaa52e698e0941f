// Stand-in for the com.dxl.utils library (not served by any registry): MLog, a switchable log
// that writes through android.util.Log.
package com.dxl.utils.utils;

import android.util.Log;

public class MLog {

    /** Whether i(...) lines are written; e(...) lines are always written. */
    public static boolean debug = true;

    public static void i(String tag, String msg) {
        if (debug) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}

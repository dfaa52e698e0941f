// Stand-in for the com.dxl.utils library (not served by any registry): common.NetworkUtils, the same
// check as net.NetworkUtils under this package.
package com.dxl.utils.common;

import android.content.Context;

public class NetworkUtils {

    public static boolean isNetworkAvailable(Context context) {
        return com.dxl.utils.net.NetworkUtils.isNetworkAvailable(context);
    }
}

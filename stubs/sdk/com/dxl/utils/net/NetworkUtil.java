// Stand-in for the com.dxl.utils library (not served by any registry): net.NetworkUtil, the older
// name of net.NetworkUtils.
package com.dxl.utils.net;

import android.content.Context;

public class NetworkUtil {

    public static boolean isNetworkAvailable(Context context) {
        return NetworkUtils.isNetworkAvailable(context);
    }
}

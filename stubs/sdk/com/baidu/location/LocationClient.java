// Stand-in for the Baidu location SDK client (obfuscated names as the app calls them): no device
// here, so starting it delivers no fix; b() reports whether it was started.
package com.baidu.location;

import android.content.Context;

public class LocationClient {

    private boolean started;

    /** The context is not used, so this may run in an Application field initializer. */
    public LocationClient(Context context) {
    }

    /** No fix will ever reach the listener. */
    public void registerLocationListener(BDLocationListener listener) {
    }

    public void setLocOption(LocationClientOption option) {
    }

    /** Start. */
    public void c() {
        started = true;
    }

    /** Whether started. */
    public boolean b() {
        return started;
    }

    /** Stop. */
    public void d() {
        started = false;
    }
}

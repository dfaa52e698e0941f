// Stand-in for the Baidu location SDK client (LocationClient, the SDK's method names): no device
// here, so starting it delivers no fix; isStarted() reports whether it was started.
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
    public void start() {
        started = true;
    }

    /** Whether started. */
    public boolean isStarted() {
        return started;
    }

    /** Stop. */
    public void stop() {
        started = false;
    }
}

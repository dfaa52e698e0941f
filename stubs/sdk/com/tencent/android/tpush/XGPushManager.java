// Stand-in for Tencent XG push: there is no push service here, so registering does nothing and an
// activity is never found opened from a notification.
package com.tencent.android.tpush;

import android.app.Activity;
import android.content.Context;

public final class XGPushManager {

    private XGPushManager() {
    }

    public static void registerPush(Context context, String account) {
    }

    public static void unregisterPush(Context context) {
    }

    /** The click that opened this activity; null, since no notification is ever shown. */
    public static XGPushClickedResult onActivityStarted(Activity activity) {
        return null;
    }

    public static void onActivityStoped(Activity activity) {
    }
}

// Stand-in for the WeChat SDK's API factory (obfuscated as the app calls it: d.a = createWXAPI).
package com.tencent.b.b.h;

import android.content.Context;

public final class d {

    private d() {
    }

    /** createWXAPI: an API object for an app id; WeChat is never installed here. */
    public static a_2 a(Context context, String appId) {
        return new a_2();
    }
}

// Stand-in for the RongCloud IM client: init connects nowhere (no IM service here).
package io.rong.imlib;

import android.content.Context;

public final class RongIMClient {

    private RongIMClient() {
    }

    public static void init(Context context) {
    }

    /** Error codes of IM calls; the app only carries the type. */
    public enum ErrorCode {
        UNKNOWN
    }
}

// Stand-in for the com.dxl.utils library (not served by any registry): util.IntentUtils, the
// intents of utils.IntentUtils under this package's names.
package com.dxl.utils.util;

import android.content.Intent;

public class IntentUtils {

    /** Opens the dialler with the number filled in. */
    public static Intent getCallIntent(String phone) {
        return com.dxl.utils.utils.IntentUtils.getDialIntent(phone);
    }

    public static Intent getEmailIntent(String email) {
        return com.dxl.utils.utils.IntentUtils.getEmailIntent(email);
    }

    public static Intent getQqIntent(String qq) {
        return com.dxl.utils.utils.IntentUtils.getQQIntent(qq);
    }

    public static Intent getNetworkSettingIntent() {
        return com.dxl.utils.utils.IntentUtils.getNetworkSettingPage();
    }
}

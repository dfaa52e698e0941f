// Stand-in for the com.dxl.utils library (not served by any registry): helper.IntentUtils, the
// intents of utils.IntentUtils under this package's names.
package com.dxl.utils.helper;

import android.content.Intent;

public class IntentUtils {

    public static Intent getNetworkSettingIntent() {
        return com.dxl.utils.utils.IntentUtils.getNetworkSettingPage();
    }

    public static Intent getDialIntent(String phone) {
        return com.dxl.utils.utils.IntentUtils.getDialIntent(phone);
    }
}

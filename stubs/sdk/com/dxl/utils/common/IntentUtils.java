// Stand-in for the com.dxl.utils library (not served by any registry): common.IntentUtils, the
// intents of utils.IntentUtils under this package's names.
package com.dxl.utils.common;

import android.content.Intent;

public class IntentUtils {

    /** Opens the SMS editor addressed to phone with body filled in. */
    public static Intent createSmsIntent(String phone, String body) {
        return com.dxl.utils.utils.IntentUtils.getSendToIntent(phone, body);
    }

    public static Intent getDialIntent(String phone) {
        return com.dxl.utils.utils.IntentUtils.getDialIntent(phone);
    }

    public static Intent getSendEmailIntent(String email) {
        return com.dxl.utils.utils.IntentUtils.getEmailIntent(email);
    }

    public static Intent getQqChatIntent(String qq) {
        return com.dxl.utils.utils.IntentUtils.getQQIntent(qq);
    }
}

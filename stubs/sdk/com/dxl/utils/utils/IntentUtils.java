// Stand-in for the com.dxl.utils library (not served by any registry): IntentUtils, ready-made
// intents for dialling, SMS, e-mail, QQ chat, app market, file choosing and settings.
package com.dxl.utils.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public class IntentUtils {

    /** Opens the dialler with the number filled in (ACTION_DIAL, no call permission needed). */
    public static Intent getDialIntent(String phone) {
        return new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + (phone == null ? "" : phone.trim())));
    }

    /** Opens the SMS editor addressed to phone with body filled in. */
    public static Intent getSendToIntent(String phone, String body) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + (phone == null ? "" : phone.trim())));
        intent.putExtra("sms_body", body == null ? "" : body);
        return intent;
    }

    /** Opens a mail app addressed to email. */
    public static Intent getEmailIntent(String email) {
        return new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + (email == null ? "" : email.trim())));
    }

    /** Opens a QQ chat with the given QQ number. */
    public static Intent getQQIntent(String qq) {
        return new Intent(Intent.ACTION_VIEW,
                Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + (qq == null ? "" : qq.trim())));
    }

    /** Opens this app's page in an app market, to rate it. */
    public static Intent geScoreToEncourage(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /** Lets the user pick any file; the result's data is the file's Uri. */
    public static Intent getFileChooserIntent() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        return intent;
    }

    /** Opens url (an app's download address) in a browser. */
    public static Intent getDownloadAppIntent(String url) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url == null ? "" : url.trim()));
    }

    /** Opens the system's network (wireless) settings. */
    public static Intent getNetworkSettingPage() {
        Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}

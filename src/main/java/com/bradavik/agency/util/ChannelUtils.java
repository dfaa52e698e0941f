package com.bradavik.agency.util;

import android.content.Context;
import android.provider.Settings;

/**
 * Identifies this device to the server.
 */
public class ChannelUtils {
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** The channel this build was published on (meta-data UMENG_CHANNEL), "official" without one. */
    public static String getChannel(Context context) {
        try {
            android.os.Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    android.content.pm.PackageManager.GET_META_DATA).metaData;
            if (metaData != null && metaData.getString("UMENG_CHANNEL") != null) {
                return metaData.getString("UMENG_CHANNEL");
            }
        } catch (Exception e) {
            // No meta-data: the default channel.
        }
        return "official";
    }
}

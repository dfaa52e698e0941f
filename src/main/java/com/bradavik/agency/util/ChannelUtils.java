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
}

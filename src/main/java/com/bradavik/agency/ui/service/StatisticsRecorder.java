package com.bradavik.agency.ui.service;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * Records the app's usage events (analytics) from the main screens: starts, the points where a
 * dialog is due, and the counters the "give a star" prompt is based on.
 */
public class StatisticsRecorder {

    private static StatisticsRecorder instance;

    public static StatisticsRecorder getInstance() {
        if (instance == null) {
            instance = new StatisticsRecorder();
        }
        return instance;
    }

    /** Records one start of the personal (true) or the enterprise (false) main screen. */
    public void checkOnStart(Context context, boolean personal) {
        MobclickAgent.onEvent(context, personal ? "personalStart" : "enterpriseStart");
    }

    /** Records that a dialog asked for while the screen was away is due now. */
    public void showPendingDialog(Context context, boolean personal) {
        MobclickAgent.onEvent(context, "pendingDialog", personal ? "personal" : "enterprise");
    }

    /** Records that another screen asked for a dialog on this one. */
    public void showOtherDialog(Context context, boolean personal) {
        MobclickAgent.onEvent(context, "otherDialog", personal ? "personal" : "enterprise");
    }

    /** Records one counter of the "give a star" prompt. */
    public void record(Context context, String key, String value) {
        MobclickAgent.onEvent(context, key, value);
    }
}

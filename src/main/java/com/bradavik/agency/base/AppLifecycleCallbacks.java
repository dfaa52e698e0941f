/*
 * Tracks which activity is in front and whether the app is visible, writing both into
 * BaseApplication. It sets currentActivity on each resume and clears it on destroy. It counts the
 * activities that are started, and sets the three visibility flags to background only when the
 * last started activity stops.
 */
package com.bradavik.agency.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Keeps the application's view of its activities: the current one, and whether any is visible.
 */
public class AppLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    private final BaseApplication application;
    /**
     * Starts minus stops; above zero while any activity is visible.
     */
    private int startedCount;

    public AppLifecycleCallbacks(BaseApplication application) {
        this.application = application;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
        BaseApplication.isAppVisible = true;
        BaseApplication.isBackground = false;
        BaseApplication.isInBackground = false;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        application.currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedCount--;
        // A stop with no matching start would push the count below zero; resetting it keeps the
        // next start at 1.
        if (startedCount <= 0) {
            startedCount = 0;
            BaseApplication.isAppVisible = false;
            BaseApplication.isBackground = true;
            BaseApplication.isInBackground = true;
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Another activity may already have resumed and taken the slot, so only the one still
        // current is cleared.
        if (application.currentActivity == activity) {
            application.currentActivity = null;
        }
    }
}

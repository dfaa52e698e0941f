package com.bradavik.agency.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the open pages of one flow (e.g. the enterprise service pages) so that the flow's end can
 * close them all together.
 */
public class ActivityObserver {

    private static ActivityObserver instance;

    private final List<Activity> activities = new ArrayList<Activity>();

    public static ActivityObserver getInstance() {
        if (instance == null) {
            instance = new ActivityObserver();
        }
        return instance;
    }

    public void register(Activity activity) {
        if (activity != null && !activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public void unregister(Activity activity) {
        activities.remove(activity);
    }

    /** Closes every registered page, as if the user went back out of each. */
    public void notifyBackPressed() {
        for (Activity activity : new ArrayList<Activity>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}

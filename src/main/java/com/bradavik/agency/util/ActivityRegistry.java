package com.bradavik.agency.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of one multi-page flow (an order being created, the department tree, an
 * authentication): each registers itself when it opens, and the flow's end closes them all.
 */
public class ActivityRegistry {

    private static ActivityRegistry instance;

    private final List<Activity> activities = new ArrayList<Activity>();

    public static ActivityRegistry getInstance() {
        if (instance == null) {
            instance = new ActivityRegistry();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.remove(activity);
        activities.add(activity);
    }

    /** Finishes every registered page that is still open and forgets them all. */
    public void finishAll() {
        for (Activity activity : new ArrayList<Activity>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}

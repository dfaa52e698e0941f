package com.bradavik.agency.ui.tools.sicalculate;

import com.bradavik.agency.util.DialogListItemCallBack;

/**
 * The chosen household nature: its id (R.array.registered_nature_id) is kept, its name shown,
 * and the ranges asked once everything they need is chosen.
 */
class HouseholdPropertyPickListener implements DialogListItemCallBack {

    private final SICalcSplashActivity activity;

    HouseholdPropertyPickListener(SICalcSplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void process(int which) {
        activity.householdPropertyCount = activity.natureIds[which];
        activity.householdPropertyText.setText(activity.natureNames[which]);
        activity.queryIfReady();
    }
}

package com.bradavik.agency.ui.tools;

import android.text.TextUtils;

import com.bradavik.agency.util.DialogListItemCallBack;

/**
 * The chosen household property (1 to 4 in the order of householdOptions): shown, and the
 * city's ranges asked again for it once a city is chosen.
 */
class HouseholdChooseCallback implements DialogListItemCallBack {

    private final SalaryCalcActivity activity;

    HouseholdChooseCallback(SalaryCalcActivity activity) {
        this.activity = activity;
    }

    @Override
    public void process(int which) {
        activity.insureType = which + 1;
        activity.householdView.setText(activity.householdOptions[which]);
        if (!TextUtils.isEmpty(activity.cityView.getText().toString().trim())) {
            activity.queryBaseNumber();
        }
    }
}

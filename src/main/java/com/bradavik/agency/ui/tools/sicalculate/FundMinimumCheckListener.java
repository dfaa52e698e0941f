package com.bradavik.agency.ui.tools.sicalculate;

import android.widget.CompoundButton;

/**
 * "按最低基数": ticked (with the city chosen and the ranges arrived) puts the housing-fund
 * minimum into the base; unticked leaves the base to be typed.
 */
class FundMinimumCheckListener implements CompoundButton.OnCheckedChangeListener {

    private final SICalcSplashActivity activity;

    FundMinimumCheckListener(SICalcSplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (!isChecked) {
            return;
        }
        activity.validateBeforeCheck(activity.fundMinimumCheck);
        if (activity.fundMinimumCheck.isChecked() && activity.baseNumbers != null) {
            activity.baseFundEdit.setText(String.valueOf(activity.baseNumbers.af_MinSecurityNumber));
        }
    }
}

package com.bradavik.agency.ui.tools.sicalculate;

import android.widget.CompoundButton;

/**
 * "按最低基数": ticked (with the cities chosen and the ranges arrived) puts the social-insurance
 * minimum into the base; unticked leaves the base to be typed.
 */
class InsuranceMinimumCheckListener implements CompoundButton.OnCheckedChangeListener {

    private final SICalcSplashActivity activity;

    InsuranceMinimumCheckListener(SICalcSplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (!isChecked) {
            return;
        }
        activity.validateBeforeCheck(activity.insuranceMinimumCheck);
        if (activity.insuranceMinimumCheck.isChecked() && activity.baseNumbers != null) {
            activity.baseInsuranceEdit.setText(String.valueOf(activity.baseNumbers.si_MinSecurityNumber));
        }
    }
}

package com.bradavik.agency.ui.tools;

import android.widget.CompoundButton;

/**
 * Ticking "社保" fills its base from the salary, unticking clears it (once the city's ranges have
 * arrived).
 */
class SiCheckListener implements CompoundButton.OnCheckedChangeListener {

    private final SalaryCalcActivity activity;

    SiCheckListener(SalaryCalcActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (activity.baseNumber != null) {
            activity.fillSiBase(activity.parseAmount(activity.salaryEdit.getText().toString().trim()));
        }
    }
}

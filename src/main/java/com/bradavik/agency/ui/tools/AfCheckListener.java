package com.bradavik.agency.ui.tools;

import android.widget.CompoundButton;

/**
 * Ticking "公积金" fills its base from the salary, unticking clears it (once the city's ranges
 * have arrived).
 */
class AfCheckListener implements CompoundButton.OnCheckedChangeListener {

    private final SalaryCalcActivity activity;

    AfCheckListener(SalaryCalcActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (activity.baseNumber != null) {
            activity.fillAfBase(activity.parseAmount(activity.salaryEdit.getText().toString().trim()));
        }
    }
}

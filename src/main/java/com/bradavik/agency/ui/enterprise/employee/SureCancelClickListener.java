package com.bradavik.agency.ui.enterprise.employee;

import android.view.View;

/**
 * "否" after the confirm button: the page stays open to go on choosing.
 */
class SureCancelClickListener implements View.OnClickListener {
    private final DepartmentSettingActivity activity;

    SureCancelClickListener(DepartmentSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The dialog is closed already; the page stays as it is.
    }
}

package com.bradavik.agency.ui.enterprise.employee;

import android.view.View;

/**
 * "否" after the return button: the page closes without saving.
 */
class ReturnDiscardClickListener implements View.OnClickListener {
    private final DepartmentSettingActivity activity;

    ReturnDiscardClickListener(DepartmentSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}

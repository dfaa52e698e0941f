package com.bradavik.agency.ui.enterprise.employee;

import android.view.View;

/**
 * "否" after the back key: the page closes without saving.
 */
class BackDiscardClickListener implements View.OnClickListener {
    private final DepartmentSettingActivity activity;

    BackDiscardClickListener(DepartmentSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}

package com.bradavik.agency.ui.enterprise.employee;

import android.view.View;

/**
 * "是" after the back key: the choice is saved and all department pages close.
 */
class BackSaveClickListener implements View.OnClickListener {
    private final DepartmentSettingActivity activity;

    BackSaveClickListener(DepartmentSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ReturnSaveClickListener.save();
    }
}

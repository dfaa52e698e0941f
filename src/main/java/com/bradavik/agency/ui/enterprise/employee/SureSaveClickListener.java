package com.bradavik.agency.ui.enterprise.employee;

import android.view.View;

/**
 * "是" after the confirm button: the choice is saved and all department pages close.
 */
class SureSaveClickListener implements View.OnClickListener {
    private final DepartmentSettingActivity activity;

    SureSaveClickListener(DepartmentSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ReturnSaveClickListener.save();
    }
}

package com.bradavik.agency.ui.enterprise.employee;

import android.view.View;

import com.bradavik.agency.api.AccountDataManager;

/**
 * "确定" on the quit question: the employee is marked as having left.
 */
class SetQuitConfirmListener implements View.OnClickListener {
    private final EnterpriseEmployeeDetailsActivity activity;

    SetQuitConfirmListener(EnterpriseEmployeeDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AccountDataManager.getInstance().setEmployeeQuit((long) activity.employeeId,
                new EmployeeActionCallback(activity, activity, false));
    }
}

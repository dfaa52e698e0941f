package com.bradavik.agency.ui.enterprise.employee;

import android.view.View;

import com.bradavik.agency.api.AccountDataManager;

/**
 * "确定" on the unbind question: the person bound to the employee is released.
 */
class UnbindConfirmListener implements View.OnClickListener {
    private final EnterpriseEmployeeDetailsActivity activity;

    UnbindConfirmListener(EnterpriseEmployeeDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AccountDataManager.getInstance().unbindEmployee((long) activity.employeeId,
                new EmployeeActionCallback(activity, activity, false));
    }
}

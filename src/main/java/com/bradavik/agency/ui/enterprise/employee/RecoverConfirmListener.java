/*
 * On confirm, asks the account data manager to recover the employee whose id the details screen
 * holds. The id is widened to long, and an EmployeeActionCallback reports the outcome back to that
 * screen.
 */
package com.bradavik.agency.ui.enterprise.employee;

import android.view.View;

import com.bradavik.agency.api.AccountDataManager;

/**
 * "确定" on the recover question: the employee is back in service.
 */
class RecoverConfirmListener implements View.OnClickListener {
    private final EnterpriseEmployeeDetailsActivity activity;

    RecoverConfirmListener(EnterpriseEmployeeDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AccountDataManager.getInstance().recoverEmployee((long) activity.employeeId,
                new EmployeeActionCallback(activity, activity, false));
    }
}

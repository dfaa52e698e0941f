/*
 * Sends the delete request for the details screen's employee. The callback gets deleted = true, so
 * success closes the screen instead of reloading it.
 */
package com.bradavik.agency.ui.enterprise.employee;

import android.view.View;

import com.bradavik.agency.api.AccountDataManager;

/**
 * "确定" on the delete question: the employee is deleted.
 */
class DeleteConfirmListener implements View.OnClickListener {
    private final EnterpriseEmployeeDetailsActivity activity;

    DeleteConfirmListener(EnterpriseEmployeeDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // employeeId is cast to long for the request.
        AccountDataManager.getInstance().deleteEmployee((long) activity.employeeId,
                new EmployeeActionCallback(activity, activity, true));
    }
}

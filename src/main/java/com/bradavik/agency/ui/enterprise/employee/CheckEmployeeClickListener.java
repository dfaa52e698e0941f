/*
 * Leaves the binding page for the bound employee's details screen, passing selectedId, the same id
 * the bind used, as employeeId.
 */
package com.bradavik.agency.ui.enterprise.employee;

import android.content.Intent;
import android.view.View;

import com.bradavik.agency.util.DialogUtils;

/**
 * "查看员工信息" after binding: the bound employee's details open in place of this page.
 */
class CheckEmployeeClickListener implements View.OnClickListener {
    private final ChooseBindEmployeeActivity activity;

    CheckEmployeeClickListener(ChooseBindEmployeeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The dialog is closed first so that it does not outlive the page that finish() closes
        // next.
        DialogUtils.dismissDialog();
        activity.startActivity(new Intent(activity, EnterpriseEmployeeDetailsActivity.class)
                .putExtra("employeeId", activity.selectedId));
        activity.finish();
    }
}

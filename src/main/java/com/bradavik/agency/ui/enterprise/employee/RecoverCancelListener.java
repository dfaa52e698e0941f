package com.bradavik.agency.ui.enterprise.employee;

import android.view.View;

/**
 * "取消" on the recover question: nothing happens.
 */
class RecoverCancelListener implements View.OnClickListener {
    private final EnterpriseEmployeeDetailsActivity activity;

    RecoverCancelListener(EnterpriseEmployeeDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The dialog is closed already; the employee stays as it is.
    }
}

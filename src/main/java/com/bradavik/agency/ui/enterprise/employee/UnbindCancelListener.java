package com.bradavik.agency.ui.enterprise.employee;

import android.view.View;

/**
 * "取消" on the unbind question: nothing happens.
 */
class UnbindCancelListener implements View.OnClickListener {
    private final EnterpriseEmployeeDetailsActivity activity;

    UnbindCancelListener(EnterpriseEmployeeDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The dialog is closed already; the employee stays as it is.
    }
}

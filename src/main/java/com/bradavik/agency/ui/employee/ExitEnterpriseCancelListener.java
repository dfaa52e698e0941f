package com.bradavik.agency.ui.employee;

import android.view.View;

/**
 * "取消" of the leave question: nothing changes; the dialog has closed.
 */
class ExitEnterpriseCancelListener implements View.OnClickListener {

    private final EmployeeMyInfoActivity host;

    ExitEnterpriseCancelListener(EmployeeMyInfoActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
    }
}

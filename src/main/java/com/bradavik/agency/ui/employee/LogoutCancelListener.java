package com.bradavik.agency.ui.employee;

import android.view.View;

/**
 * "取消" of the logout question: the user stays logged in; the dialog has closed.
 */
class LogoutCancelListener implements View.OnClickListener {

    private final EmployeeMyInfoActivity host;

    LogoutCancelListener(EmployeeMyInfoActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
    }
}

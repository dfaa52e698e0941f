package com.bradavik.agency.ui.employee;

import android.content.Intent;
import android.view.View;

import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.ui.base.LoginActivity;

/**
 * "确定" of the logout question: the user is logged out and the login screen opens.
 */
class LogoutConfirmListener implements View.OnClickListener {

    private final EmployeeMyInfoActivity host;

    LogoutConfirmListener(EmployeeMyInfoActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        BaseApplication.application.logout();
        host.startActivity(new Intent(host, LoginActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        host.finish();
    }
}

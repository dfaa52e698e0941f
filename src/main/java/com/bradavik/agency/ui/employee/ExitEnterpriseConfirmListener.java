package com.bradavik.agency.ui.employee;

import android.content.Intent;
import android.view.View;

import com.bradavik.agency.ui.MainActivity;
import com.bradavik.agency.ui.base.LoginAccountManager;

/**
 * "确定" of the leave question: the user no longer acts as an employee of the enterprise (the
 * stored employee identity in it is dropped) and goes back to the main screen as a person.
 */
class ExitEnterpriseConfirmListener implements View.OnClickListener {

    private final EmployeeMyInfoActivity host;

    ExitEnterpriseConfirmListener(EmployeeMyInfoActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        LoginAccountManager.getInstance().syncAccount(host.userMemberId, 2, host.orgId);
        host.startActivity(new Intent(host, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        host.finish();
    }
}

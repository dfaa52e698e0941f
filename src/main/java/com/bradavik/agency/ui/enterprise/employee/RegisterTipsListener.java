package com.bradavik.agency.ui.enterprise.employee;

import android.content.DialogInterface;

/**
 * "确定" on the explanation of the household register data: the explanation closes.
 */
class RegisterTipsListener implements DialogInterface.OnClickListener {
    private final EmployeeDetailInfoActivity activity;

    RegisterTipsListener(EmployeeDetailInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

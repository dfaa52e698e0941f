package com.bradavik.agency.ui.enterprise.employee;

import android.content.DialogInterface;

/**
 * "确定" on the explanation of the contact data: the explanation closes.
 */
class ContactTipsListener implements DialogInterface.OnClickListener {
    private final EmployeeDetailInfoActivity activity;

    ContactTipsListener(EmployeeDetailInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

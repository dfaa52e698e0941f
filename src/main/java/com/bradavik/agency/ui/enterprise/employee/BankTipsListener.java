package com.bradavik.agency.ui.enterprise.employee;

import android.content.DialogInterface;

/**
 * "确定" on the explanation of the bank card data: the explanation closes.
 */
class BankTipsListener implements DialogInterface.OnClickListener {
    private final EmployeeDetailInfoActivity activity;

    BankTipsListener(EmployeeDetailInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

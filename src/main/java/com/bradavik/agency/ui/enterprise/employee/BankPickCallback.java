package com.bradavik.agency.ui.enterprise.employee;

import com.bradavik.agency.util.DialogListItemCallBack;

/**
 * The bank picked: its code and name go into the employee's data and the name is shown.
 */
class BankPickCallback implements DialogListItemCallBack {
    private final UpdateBankInfoActivity activity;

    BankPickCallback(UpdateBankInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void process(int which) {
        activity.insured.bankCode = activity.bankCodes[which];
        activity.insured.bankFullname = activity.bankNames[which];
        activity.bankNameText.setText(activity.bankNames[which]);
    }
}

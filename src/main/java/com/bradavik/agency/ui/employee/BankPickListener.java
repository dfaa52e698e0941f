package com.bradavik.agency.ui.employee;

import android.view.View;
import android.widget.AdapterView;

import com.bradavik.agency.util.DialogUtils;

/**
 * A bank picked for the employee's salary card: shown, and its code kept in the record.
 */
class BankPickListener implements AdapterView.OnItemClickListener {

    private final UpdateEmployeeMyInfoActivity host;

    BankPickListener(UpdateEmployeeMyInfoActivity host) {
        this.host = host;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DialogUtils.dismissDialog();
        host.bankNameText.setText(host.bankNames[position]);
        host.insured.bankFullname = host.bankNames[position];
        host.insured.bankCode = host.optionNames[position];
    }
}

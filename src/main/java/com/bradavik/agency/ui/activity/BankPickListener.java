package com.bradavik.agency.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import com.bradavik.agency.util.DialogUtils;

/**
 * A bank picked from the list: shown, and its id kept for saving.
 */
class BankPickListener implements AdapterView.OnItemClickListener {

    private final SetBankInfoActivity activity;

    BankPickListener(SetBankInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.bankText.setText(activity.bankNames[position]);
        activity.selectedBankId = activity.bankIds[position];
        DialogUtils.dismissDialog();
    }
}

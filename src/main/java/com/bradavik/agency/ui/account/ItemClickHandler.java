package com.bradavik.agency.ui.account;

import android.view.View;
import android.widget.AdapterView;

/**
 * An account number picked from those used before: it fills the account field and the list closes.
 */
class ItemClickHandler implements AdapterView.OnItemClickListener {

    private final AccountBankRemittanceInfoActivity activity;

    ItemClickHandler(AccountBankRemittanceInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.bankCardNameInput.setText(activity.accountNums.get(position).accountNum);
        if (activity.accountDialog != null) {
            activity.accountDialog.dismiss();
        }
    }
}

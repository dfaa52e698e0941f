package com.bradavik.agency.ui.account;

import android.view.View;

import com.bradavik.agency.adapter.AccountItemListener;

/**
 * The delete button of an account number used before: forgets it and shows the list again; the
 * list closes when none is left.
 */
class AccountItemListenerImpl implements AccountItemListener {

    private final AccountBankRemittanceInfoActivity activity;

    AccountItemListenerImpl(AccountBankRemittanceInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        AccountNumManager.getInstance().deleteAccountNum(activity.accountNums.get(position));
        activity.loadAccountNums();
        if (activity.accountNums.isEmpty()) {
            activity.bankCardNameInput.setText("");
            if (activity.accountDialog != null) {
                activity.accountDialog.dismiss();
            }
        }
    }
}

package com.bradavik.agency.ui.account;

import com.bradavik.agency.view.TimeSelector;

/**
 * The remittance date picked: shown in the date field, which the form submits.
 */
class BankTimeSelectedListener implements TimeSelector.ResultHandler {

    private final AccountBankRemittanceInfoActivity activity;

    BankTimeSelectedListener(AccountBankRemittanceInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handle(String time) {
        activity.remitTimeView.setText(time);
    }
}

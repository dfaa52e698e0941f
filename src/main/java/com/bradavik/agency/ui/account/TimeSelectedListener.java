package com.bradavik.agency.ui.account;

import com.bradavik.agency.view.TimeSelector;

/**
 * The remittance date picked: shown in the date field, which the form submits.
 */
class TimeSelectedListener implements TimeSelector.ResultHandler {

    private final AccountAlipayRemittanceInfoActivity activity;

    TimeSelectedListener(AccountAlipayRemittanceInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handle(String time) {
        activity.remitTimeView.setText(time);
    }
}

/*
 * Opens PersonSetEmailActivity on top of the remittance screen. That screen is not finished, so
 * the user comes back to it afterwards.
 */
package com.bradavik.agency.ui.account;

import android.content.Intent;
import android.view.View;

import com.bradavik.agency.ui.person.PersonSetEmailActivity;

/**
 * "确定" of the no-mailbox notice: opens setting a mailbox.
 */
class EmailBindRequiredCallback implements View.OnClickListener {

    private final AccountBankRemittanceActivity activity;

    EmailBindRequiredCallback(AccountBankRemittanceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The "email" extra is always put, and it is empty here.
        activity.startActivity(new Intent(activity, PersonSetEmailActivity.class).putExtra("email", ""));
    }
}

package com.bradavik.agency.ui.account;

import android.content.Intent;
import android.view.View;

import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.ui.person.PersonBindEmailActivity;

/**
 * "确定" of the unverified-mailbox notice: opens verifying the user's mailbox with a code sent to it.
 */
class EmailVerifyRequiredCallback implements View.OnClickListener {

    private final AccountBankRemittanceActivity activity;

    EmailVerifyRequiredCallback(AccountBankRemittanceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, PersonBindEmailActivity.class)
                .putExtra("email", BaseApplication.preferences.getEmail()));
    }
}

package com.bradavik.agency.ui.account;

import android.view.View;

import com.bradavik.agency.api.AccountService;
import com.bradavik.agency.constants.ConstantsState;

/**
 * "发送" of the confirm dialog: the server sends
 * the bank account to remit to, to the user's verified mailbox.
 */
class BankSendEmailCallback implements View.OnClickListener {

    private final AccountBankRemittanceActivity activity;
    private final String email;

    BankSendEmailCallback(AccountBankRemittanceActivity activity, String email) {
        this.activity = activity;
        this.email = email;
    }

    @Override
    public void onClick(View v) {
        AccountService.getInstance().sendAccountInfo(activity.tokenType, ConstantsState.RemittanceType.银行卡转账.id,
                "email", email, new SendInfoCallback(activity));
    }
}

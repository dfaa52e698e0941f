package com.bradavik.agency.ui.account;

import android.view.View;

import com.bradavik.agency.api.AccountService;
import com.bradavik.agency.constants.ConstantsState;

/**
 * "发送" of the confirm dialog: the server sends
 * the bank account to remit to, by SMS to the user's mobile.
 */
class BankSendPhoneCallback implements View.OnClickListener {

    private final AccountBankRemittanceActivity activity;
    private final String phoneNumber;

    BankSendPhoneCallback(AccountBankRemittanceActivity activity, String phoneNumber) {
        this.activity = activity;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public void onClick(View v) {
        AccountService.getInstance().sendAccountInfo(activity.tokenType, ConstantsState.RemittanceType.银行卡转账.id,
                "phone", phoneNumber, new SendInfoCallback(activity));
    }
}

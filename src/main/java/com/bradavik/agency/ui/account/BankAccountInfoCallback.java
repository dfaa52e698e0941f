package com.bradavik.agency.ui.account;

import android.content.Context;

import com.bradavik.agency.api.AccountService;
import com.bradavik.agency.dto.DtoRemittanceAccount;
import com.bradavik.agency.util.DialogUtils;

/**
 * The bank account to remit to: shown, and kept as the text the user can have sent to the phone or
 * mailbox.
 */
class BankAccountInfoCallback extends AccountService.AccountServiceCallBack<DtoRemittanceAccount> {

    private final AccountBankRemittanceActivity activity;

    BankAccountInfoCallback(AccountBankRemittanceActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void processResult(DtoRemittanceAccount result) {
        if (!result.isSuccess()) {
            DialogUtils.showToast(context, result.errmsg);
            return;
        }
        activity.accountNumView.setText(result.accountNum);
        activity.bankNameView.setText(result.bankName);
        activity.accountView.setText(result.accountName);
        activity.accountInfoTipsView.setText(result.tips);
        activity.infoText = "户名：" + result.accountName + "\n开户行：" + result.bankName + "\n账号：" + result.accountNum;
    }
}

package com.bradavik.agency.ui.account;

import android.content.Context;

import com.bradavik.agency.api.AccountService;
import com.bradavik.agency.dto.DtoRemittanceAccount;
import com.bradavik.agency.util.DialogUtils;

/**
 * The Alipay account to pay into: shown, and kept as the text the user can have sent to the phone
 * or mailbox.
 */
class AccountInfoCallback extends AccountService.AccountServiceCallBack<DtoRemittanceAccount> {

    private final AccountAlipayRemittanceActivity activity;

    AccountInfoCallback(AccountAlipayRemittanceActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void processResult(DtoRemittanceAccount result) {
        if (!result.isSuccess()) {
            DialogUtils.showToast(context, result.errmsg);
            return;
        }
        activity.accountNumberView.setText(result.accountNum);
        activity.accountView.setText(result.accountName);
        activity.accountInfoTipsView.setText(result.tips);
        activity.infoText = "户名：" + result.accountName + "\n支付宝账号：" + result.accountNum;
    }
}

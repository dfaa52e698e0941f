package com.bradavik.agency.ui.account;

import android.view.View;

import com.bradavik.agency.api.AccountService;
import com.bradavik.agency.constants.ConstantTokenType;
import com.bradavik.agency.constants.ConstantsState;

/**
 * "发送" of the confirm dialog: the server sends
 * the Alipay account to pay into, to the user's verified mailbox.
 */
class SendEmailCallback implements View.OnClickListener {

    private final AccountAlipayRemittanceActivity activity;
    private final String email;

    SendEmailCallback(AccountAlipayRemittanceActivity activity, String email) {
        this.activity = activity;
        this.email = email;
    }

    @Override
    public void onClick(View v) {
        AccountService.getInstance().sendAccountInfo(ConstantTokenType.PERSONAL_TOKEN, ConstantsState.RemittanceType.支付宝.id,
                "email", email, new SendInfoCallback(activity));
    }
}

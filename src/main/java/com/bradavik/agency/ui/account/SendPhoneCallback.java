package com.bradavik.agency.ui.account;

import android.view.View;

import com.bradavik.agency.api.AccountService;
import com.bradavik.agency.constants.ConstantTokenType;
import com.bradavik.agency.constants.ConstantsState;

/**
 * "发送" of the confirm dialog: the server sends
 * the Alipay account to pay into, by SMS to the user's mobile.
 */
class SendPhoneCallback implements View.OnClickListener {

    private final AccountAlipayRemittanceActivity activity;
    private final String phoneNumber;

    SendPhoneCallback(AccountAlipayRemittanceActivity activity, String phoneNumber) {
        this.activity = activity;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public void onClick(View v) {
        AccountService.getInstance().sendAccountInfo(ConstantTokenType.PERSONAL_TOKEN, ConstantsState.RemittanceType.支付宝.id,
                "phone", phoneNumber, new SendInfoCallback(activity));
    }
}

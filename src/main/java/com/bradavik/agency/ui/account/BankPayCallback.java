package com.bradavik.agency.ui.account;

import android.content.Context;
import android.content.Intent;

import com.bradavik.agency.api.AccountPayService;
import com.bradavik.agency.constants.ConstantTokenType;
import com.bradavik.agency.dto.DtoPaymentFeeConfig;
import com.bradavik.agency.util.DialogUtils;

/**
 * The fees of the ways to top up: opens the choice of how to top up, with what is still needed
 * to pay the amount due from the balance.
 */
class BankPayCallback extends AccountPayService.AccountPayServiceCallBack<DtoPaymentFeeConfig> {

    private final AccountRecordListActivity activity;

    BankPayCallback(AccountRecordListActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void processResult(DtoPaymentFeeConfig result) {
        if (!result.isSuccess()) {
            DialogUtils.showToast(context, result.errmsg);
            return;
        }
        double shouldTopUp = Math.max(0, activity.shouldPayAmount - activity.balanceAmount);
        activity.startActivity(new Intent(activity, AccountSelectTopUpActivity.class)
                .putExtra("entity1", result)
                .putExtra("shouldTopUp", shouldTopUp)
                .putExtra("tokenType", ConstantTokenType.PERSONAL_TOKEN));
    }
}

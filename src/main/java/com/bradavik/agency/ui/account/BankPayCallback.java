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

    /** The top-up choice; named, so this class does not depend on it being built. */
    static final String SELECT_TOP_UP_SCREEN = "com.bradavik.agency.ui.account.AccountSelectTopUpActivity";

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
        Intent intent = new Intent().setClassName(activity, SELECT_TOP_UP_SCREEN)
                .putExtra("entity1", result)
                .putExtra("shouldTopUp", shouldTopUp)
                .putExtra("tokenType", ConstantTokenType.PERSONAL_TOKEN);
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        } else {
            DialogUtils.showToast(context, "暂不支持在线充值，请联系您的社保顾问");
        }
    }
}

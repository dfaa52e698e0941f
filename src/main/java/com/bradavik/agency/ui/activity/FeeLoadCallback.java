package com.bradavik.agency.ui.activity;

import android.content.Context;

import com.bradavik.agency.api.AccountTopUpService;
import com.bradavik.agency.dto.DtoWithdrawServiceFee;
import com.dxl.utils.utils.NumberUtils;

/**
 * Keeps the withdrawal fee, minimum amount and rules for the bonus tab. On the application screen
 * shows the fee of the withdrawable amount (its ratio, at least the minimum fee) and what is paid
 * out.
 */
class FeeLoadCallback extends AccountTopUpService.AccountTopUpServiceCallBack<DtoWithdrawServiceFee> {

    private final ActivityBonusFragment fragment;
    private final ApplicationWithdrawDepositActivity activity;

    FeeLoadCallback(ActivityBonusFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
        this.activity = null;
    }

    FeeLoadCallback(ApplicationWithdrawDepositActivity activity, Context context) {
        super(context);
        this.fragment = null;
        this.activity = activity;
    }

    @Override
    protected void processResult(DtoWithdrawServiceFee result) {
        if (activity != null) {
            if (result.isSuccess()) {
                double fee = Math.max(activity.canWithdraw * result.serviceFeeRatio, result.minServiceFee);
                fee = Math.min(fee, activity.canWithdraw);
                activity.serviceFeeText.setText(NumberUtils.formatFloatNumber(fee));
                activity.realMoneyText.setText(NumberUtils.formatFloatNumber(activity.canWithdraw - fee));
            }
            return;
        }
        if (result.isSuccess()) {
            fragment.dtoWithdrawServiceFee = result;
        }
    }
}

/*
 * One callback for the withdrawable-amount request, serving the bonus tab or the application
 * screen, as chosen by the constructor. For the application screen, a successful answer stores
 * canWithdraw before it asks for the fee, because FeeLoadCallback computes from that stored
 * amount. For the tab, the answer goes into dtoWithdrawDeposit and the header, and then
 * onSuccessLoad or onFailureLoad sets the list state.
 */
package com.bradavik.agency.ui.activity;

import android.content.Context;

import com.bradavik.agency.api.AccountTopUpService;
import com.bradavik.agency.dto.DtoWithdrawDeposit;
import com.dxl.utils.utils.NumberUtils;

/**
 * A page of the person's bonuses with the withdrawable amount shown in the header. On the
 * application screen the withdrawable amount is shown, then the fee for it is asked for.
 */
class WithdrawListCallback extends AccountTopUpService.AccountTopUpServiceCallBack<DtoWithdrawDeposit> {

    private final ActivityBonusFragment fragment;
    private final ApplicationWithdrawDepositActivity activity;

    WithdrawListCallback(ActivityBonusFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
        this.activity = null;
    }

    WithdrawListCallback(ApplicationWithdrawDepositActivity activity, Context context) {
        super(context);
        this.fragment = null;
        this.activity = activity;
    }

    @Override
    public void onResult(DtoWithdrawDeposit result) {
        // Only the fragment branch reacts to a missing answer.
        if (activity != null) {
            super.onResult(result);
            return;
        }
        if (result == null && fragment.isAdded()) {
            fragment.onFailureLoad();
        }
        super.onResult(result);
    }

    @Override
    protected void processResult(DtoWithdrawDeposit result) {
        if (activity != null) {
            if (result.isSuccess()) {
                activity.canWithdraw = result.canWithdraw;
                activity.withdrawText.setText(NumberUtils.formatFloatNumber(result.canWithdraw));
                AccountTopUpService.getInstance().getServiceFee(new FeeLoadCallback(activity, context));
            }
            return;
        }
        if (!fragment.isAdded()) {
            return;
        }
        if (result.isSuccess()) {
            fragment.dtoWithdrawDeposit = result;
            fragment.textMoney.setText(NumberUtils.formatFloatNumber(result.canWithdraw));
        }
        // A refused answer, a null list, or an empty page with no earlier items counts as failure.
        // An empty page still counts as success when entityWithdrawDepositList already holds
        // items.
        if (result.isSuccess() && result.itemList != null
                && (!result.itemList.isEmpty() || !fragment.entityWithdrawDepositList.isEmpty())) {
            fragment.onSuccessLoad();
        } else {
            fragment.onFailureLoad();
        }
    }
}

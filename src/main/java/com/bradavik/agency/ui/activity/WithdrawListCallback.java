package com.bradavik.agency.ui.activity;

import android.content.Context;

import com.bradavik.agency.api.AccountTopUpService;
import com.bradavik.agency.dto.DtoWithdrawDeposit;
import com.dxl.utils.utils.NumberUtils;

/**
 * A page of the person's bonuses with the withdrawable amount shown in the header.
 */
class WithdrawListCallback extends AccountTopUpService.AccountTopUpServiceCallBack<DtoWithdrawDeposit> {

    private final ActivityBonusFragment fragment;

    WithdrawListCallback(ActivityBonusFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public void onResult(DtoWithdrawDeposit result) {
        if (result == null && fragment.isAdded()) {
            fragment.onFailureLoad();
        }
        super.onResult(result);
    }

    @Override
    protected void processResult(DtoWithdrawDeposit result) {
        if (!fragment.isAdded()) {
            return;
        }
        if (result.isSuccess()) {
            fragment.dtoWithdrawDeposit = result;
            fragment.textMoney.setText(NumberUtils.formatFloatNumber(result.canWithdraw));
        }
        if (result.isSuccess() && result.itemList != null
                && (!result.itemList.isEmpty() || !fragment.entityWithdrawDepositList.isEmpty())) {
            fragment.onSuccessLoad();
        } else {
            fragment.onFailureLoad();
        }
    }
}

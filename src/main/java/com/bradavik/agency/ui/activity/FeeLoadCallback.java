package com.bradavik.agency.ui.activity;

import android.content.Context;

import com.bradavik.agency.api.AccountTopUpService;
import com.bradavik.agency.dto.DtoWithdrawServiceFee;

/**
 * Keeps the withdrawal fee, minimum amount and rules for the bonus tab.
 */
class FeeLoadCallback extends AccountTopUpService.AccountTopUpServiceCallBack<DtoWithdrawServiceFee> {

    private final ActivityBonusFragment fragment;

    FeeLoadCallback(ActivityBonusFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    protected void processResult(DtoWithdrawServiceFee result) {
        if (result.isSuccess()) {
            fragment.dtoWithdrawServiceFee = result;
        }
    }
}

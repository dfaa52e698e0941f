package com.bradavik.agency.ui.activity;

import android.content.Context;

import com.bradavik.agency.api.AccountTopUpService;
import com.bradavik.agency.dto.DtoWithdrawAccountInfo;
import com.bradavik.agency.util.DialogUtils;

/**
 * The person's withdrawal account, asked for by "提现": kept, then the withdrawal is checked and
 * started.
 */
class AccountLoadCallback extends AccountTopUpService.AccountTopUpServiceCallBack<DtoWithdrawAccountInfo> {

    private final ActivityBonusFragment fragment;

    AccountLoadCallback(ActivityBonusFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    protected void processResult(DtoWithdrawAccountInfo result) {
        if (!fragment.isAdded()) {
            return;
        }
        if (result.isSuccess()) {
            fragment.dtoWithdrawAccountInfo = result;
            fragment.goToApplication();
        } else {
            DialogUtils.showToast(context, result.errmsg);
        }
    }
}

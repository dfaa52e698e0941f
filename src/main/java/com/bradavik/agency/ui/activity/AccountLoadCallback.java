package com.bradavik.agency.ui.activity;

import android.content.Context;

import com.bradavik.agency.api.AccountTopUpService;
import com.bradavik.agency.dto.DtoWithdrawAccountInfo;
import com.bradavik.agency.util.DialogUtils;

/**
 * The person's withdrawal account. On the bonus tab, asked for by "提现": kept, then the
 * withdrawal is checked and started. On the application screen: kept for the card and the code.
 */
class AccountLoadCallback extends AccountTopUpService.AccountTopUpServiceCallBack<DtoWithdrawAccountInfo> {

    private final ActivityBonusFragment fragment;
    private final ApplicationWithdrawDepositActivity activity;

    AccountLoadCallback(ActivityBonusFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
        this.activity = null;
    }

    AccountLoadCallback(ApplicationWithdrawDepositActivity activity, Context context) {
        super(context);
        this.fragment = null;
        this.activity = activity;
    }

    @Override
    protected void processResult(DtoWithdrawAccountInfo result) {
        if (activity != null) {
            if (result.isSuccess()) {
                activity.accountInfo = result;
            } else {
                DialogUtils.showToast(context, result.errmsg);
            }
            return;
        }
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

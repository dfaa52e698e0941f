package com.bradavik.agency.ui.account;

import android.content.Context;

import com.dxl.utils.utils.NumberUtils;
import com.bradavik.agency.api.AccountService;
import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.dto.DtoMoneyAccount;
import com.bradavik.agency.util.DialogUtils;

/**
 * The account overview: usable balance, frozen amount and the amount due; remembers whether
 * orders still await review.
 */
class AccountRecordCallback extends AccountService.AccountServiceCallBack<DtoMoneyAccount> {

    private final AccountRecordListActivity activity;

    AccountRecordCallback(AccountRecordListActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void processResult(DtoMoneyAccount result) {
        if (!result.isSuccess()) {
            DialogUtils.showToast(context, result.errmsg);
            return;
        }
        activity.balanceAmount = result.balance;
        activity.shouldPayAmount = result.currorcextMoney;
        BaseApplication.hasPendingReview = result.isNeedConfirm;
        activity.canUseBalance.setText(NumberUtils.formatFloatNumber(result.balance) + "元");
        activity.cashDeposit.setText(NumberUtils.formatFloatNumber(result.depositBalance) + "元");
        activity.shouldPay.setText(NumberUtils.formatFloatNumber(result.currorcextMoney) + "元");
    }
}

/*
 * Fills the enterprise account screen from a successful account answer and then chains a second
 * request for page 1 of the red package list, whose answer goes to RedPackageMoneyCallback. A
 * failed account answer toasts errmsg and skips the red package request entirely.
 */
package com.bradavik.agency.ui.enterprise.account;

import android.content.Context;

import com.dxl.utils.utils.NumberUtils;
import com.bradavik.agency.api.AccountDataManager;
import com.bradavik.agency.dto.DtoMoneyAccount;
import com.bradavik.agency.util.DialogUtils;

/**
 * The enterprise account overview: usable balance, frozen amount and the amount due; then the
 * usable red packages' amount.
 */
class AccountInfoCallback extends AccountDataManager.AccountDataCallBack<DtoMoneyAccount> {

    private final EnterpriseAccountActivity activity;

    AccountInfoCallback(EnterpriseAccountActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void processResult(DtoMoneyAccount result) {
        if (!result.isSuccess()) {
            DialogUtils.showToast(context, result.errmsg);
            return;
        }
        // balance and currorcextMoney are also kept as numbers because PayBillCallback later
        // computes shouldPayAmount minus canUseBalance from them.
        activity.canUseBalance = result.balance;
        activity.shouldPayAmount = result.currorcextMoney;
        // Each amount is formatted by NumberUtils.formatFloatNumber and followed by the 元 unit.
        // depositBalance is only shown, not stored.
        activity.canUseBalanceText.setText(NumberUtils.formatFloatNumber(result.balance) + "元");
        activity.cashDepositText.setText(NumberUtils.formatFloatNumber(result.depositBalance) + "元");
        activity.shouldPayText.setText(NumberUtils.formatFloatNumber(result.currorcextMoney) + "元");
        AccountDataManager.getInstance().loadRedPackageList(1, new RedPackageMoneyCallback(activity, context));
    }
}

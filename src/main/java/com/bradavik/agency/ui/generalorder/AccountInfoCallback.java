/*
 * Stores the caller's balance and the outstanding amount from a successful answer in
 * application-wide fields, then redraws the introduction screen.
 */
package com.bradavik.agency.ui.generalorder;

import android.content.Context;

import com.bradavik.agency.api.ApiService;
import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.dto.DtoMoneyAccount;

/** The caller's balance and what the caller's orders of the product still owe: kept and shown. */
class AccountInfoCallback extends ApiService.ApiServiceCallBack<DtoMoneyAccount> {
    private final GeneralServiceIntroduceActivity activity;

    AccountInfoCallback(GeneralServiceIntroduceActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void processResult(DtoMoneyAccount result) {
        if (!result.isSuccess()) {
            return;
        }
        // Both go to BaseApplication statics, and update runs only after both are set; a refused
        // answer changes nothing.
        BaseApplication.accountBalance = result.balance;
        BaseApplication.needPayMoney = result.currorcextMoney;
        activity.update();
    }
}

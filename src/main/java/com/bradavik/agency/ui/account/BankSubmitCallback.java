/*
 * Handles the server's answer to filing a bank remittance from AccountBankRemittanceInfoActivity.
 * On refusal the form stays open with what was typed, so it can be corrected and sent again. Only
 * on success is the screen finished.
 */
package com.bradavik.agency.ui.account;

import android.content.Context;

import com.bradavik.agency.api.AccountService;
import com.bradavik.agency.dto.DtoResult;
import com.bradavik.agency.util.DialogUtils;

/**
 * The remittance filed: the user is told it will be checked, and the form closes.
 */
class BankSubmitCallback extends AccountService.AccountServiceCallBack<DtoResult> {

    private final AccountBankRemittanceInfoActivity activity;

    BankSubmitCallback(AccountBankRemittanceInfoActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void processResult(DtoResult result) {
        // A refusal returns before finish(), so the activity is not closed by this callback.
        if (!result.isSuccess()) {
            DialogUtils.showToast(context, result.errmsg);
            return;
        }
        DialogUtils.showToast(context, "提交成功，款项核实后将存入您的账户");
        activity.finish();
    }
}

package com.bradavik.agency.ui.activity;

import android.content.Context;

import com.bradavik.agency.api.AccountTopUpService;
import com.bradavik.agency.dto.DtoResult;
import com.bradavik.agency.util.DialogUtils;

/**
 * The withdrawal was applied for: the dialog closes and the screen finishes; otherwise the
 * server's reason is shown and the dialog stays for another code.
 */
class SubmitWithdrawCallback extends AccountTopUpService.AccountTopUpServiceCallBack<DtoResult> {

    private final ApplicationWithdrawDepositActivity activity;

    SubmitWithdrawCallback(ApplicationWithdrawDepositActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void processResult(DtoResult result) {
        if (result.isSuccess()) {
            if (activity.verifyDialog != null && activity.verifyDialog.isShowing()) {
                activity.verifyDialog.dismiss();
            }
            DialogUtils.showToast(context, "提现申请已提交");
            activity.finish();
        } else {
            DialogUtils.showToast(context, result.errmsg);
        }
    }
}

/*
 * Answer to the request for a withdrawal SMS code. While the screen is open, success opens the
 * verification dialog naming the account's mobile, and a refusal toasts the server's errmsg.
 */
package com.bradavik.agency.ui.activity;

import android.content.Context;

import com.bradavik.agency.api.InsuredService;
import com.bradavik.agency.dto.DtoResult;
import com.bradavik.agency.util.DialogUtils;

/**
 * The withdrawal code was sent (or not): on success the code dialog opens with its resend
 * countdown running.
 */
class SendCodeCallback extends InsuredService.InsuredServiceCallBack<DtoResult> {

    private final ApplicationWithdrawDepositActivity activity;

    SendCodeCallback(ApplicationWithdrawDepositActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void processResult(DtoResult result) {
        // Showing a dialog on a finishing activity can fail, so nothing is shown then.
        if (activity.isFinishing()) {
            return;
        }
        if (result.isSuccess()) {
            String mobile = activity.accountInfo.mobile;
            activity.showVerificationDialog(context, "短信验证",
                    "验证码已发送至" + mobile + "，请输入验证码", true);
        } else {
            DialogUtils.showToast(context, result.errmsg);
        }
    }
}

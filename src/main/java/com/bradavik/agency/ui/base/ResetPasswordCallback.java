package com.bradavik.agency.ui.base;

import com.bradavik.agency.api.InsuredService;
import com.bradavik.agency.dto.DtoResult;
import com.bradavik.agency.ui.bind_third_platform.LoginManager;

/**
 * The answer to setting a new password: the person is then logged in with it; a refusal goes to
 * the screen's handler.
 */
class ResetPasswordCallback extends InsuredService.InsuredServiceCallBack<DtoResult> {
    private final FindPwdSetNewPwdActivity activity;

    ResetPasswordCallback(FindPwdSetNewPwdActivity activity, FindPwdSetNewPwdActivity context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void processResult(DtoResult result) {
        if (result.isSuccess()) {
            LoginManager.getInstance().login(activity.phoneNumber, activity.newPassword, "", "", 0, context,
                    activity.handler, true, false);
        } else {
            activity.handler.obtainMessage(LoginManager.MSG_LOGIN_FAILED, result).sendToTarget();
        }
    }
}

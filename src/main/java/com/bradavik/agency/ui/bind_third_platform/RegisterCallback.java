package com.bradavik.agency.ui.bind_third_platform;

import android.content.Context;

import com.bradavik.agency.api.InsuredService;
import com.bradavik.agency.dto.DtoResult;

/**
 * The account was registered: the new user logs in with the same code, and the screen then binds
 * WeChat (99); a refusal goes to the screen as 98.
 */
class RegisterCallback extends InsuredService.InsuredServiceCallBack<DtoResult> {

    private final BindRegisterActivity activity;

    RegisterCallback(BindRegisterActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void processResult(DtoResult result) {
        if (result.isSuccess()) {
            String code = activity.securityCodeInput.getText().toString().trim();
            LoginManager.getInstance().login(activity.phoneNumber, activity.password, code, "", 0,
                    context, activity.handler, false, true);
        } else {
            activity.handler.obtainMessage(LoginManager.MSG_LOGIN_FAILED, result).sendToTarget();
        }
    }
}

package com.bradavik.agency.ui.base;

import android.content.Context;

import com.bradavik.agency.api.InsuredService;
import com.bradavik.agency.dto.DtoResult;
import com.bradavik.agency.ui.bind_third_platform.LoginManager;

/**
 * The answer to a registration: a new account logs in with the same code; a refusal goes to the
 * register screen's handler.
 */
class RegisterCallback extends InsuredService.InsuredServiceCallBack<DtoResult> {
    private final RegisterActivity activity;

    RegisterCallback(RegisterActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void processResult(DtoResult result) {
        if (result.isSuccess()) {
            LoginManager.getInstance().login(activity.phone, "", activity.code, "", 0, context, activity.handler, false, false);
        } else {
            activity.handler.obtainMessage(LoginManager.MSG_LOGIN_FAILED, result).sendToTarget();
        }
    }
}

package com.bradavik.agency.ui.base;

import android.content.Context;
import android.view.View;

import com.bradavik.agency.api.InsuredService;
import com.bradavik.agency.dto.DtoResult;
import com.bradavik.agency.util.DialogUtils;

/**
 * The answer to the code sent to an unverified phone at login: the login screen then asks for
 * that code.
 */
class SmsCodeCallback extends InsuredService.InsuredServiceCallBack<DtoResult> {
    private final LoginActivity activity;

    SmsCodeCallback(LoginActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void processResult(DtoResult result) {
        if (result.isSuccess()) {
            activity.verificationLayout.setVisibility(View.VISIBLE);
            activity.loginState = LoginActivity.LOGIN_STATE_VERIFY;
        } else {
            DialogUtils.showToast(context, result.errmsg);
        }
    }
}

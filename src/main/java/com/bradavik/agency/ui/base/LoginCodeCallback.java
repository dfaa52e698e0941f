package com.bradavik.agency.ui.base;

import android.content.Context;

import com.bradavik.agency.api.InsuredService;
import com.bradavik.agency.dto.DtoResult;

/**
 * The answer to sending a login code: a refusal is shown on the quick-login screen.
 */
class LoginCodeCallback extends InsuredService.InsuredServiceCallBack<DtoResult> {
    private final MessageLoginActivity activity;

    LoginCodeCallback(MessageLoginActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void processResult(DtoResult result) {
        if (!result.isSuccess()) {
            activity.promptText.setText(result.errmsg);
        }
    }
}

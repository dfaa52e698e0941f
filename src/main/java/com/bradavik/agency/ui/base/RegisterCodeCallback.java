package com.bradavik.agency.ui.base;

import android.content.Context;

import com.bradavik.agency.api.InsuredService;
import com.bradavik.agency.dto.DtoResult;

/**
 * The answer to sending a register code: a refusal (e.g. the phone is registered already) is
 * shown on the register screen.
 */
class RegisterCodeCallback extends InsuredService.InsuredServiceCallBack<DtoResult> {
    private final RegisterActivity activity;

    RegisterCodeCallback(RegisterActivity activity, Context context) {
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

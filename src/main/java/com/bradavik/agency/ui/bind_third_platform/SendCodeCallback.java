package com.bradavik.agency.ui.bind_third_platform;

import android.content.Context;

import com.bradavik.agency.api.InsuredService;
import com.bradavik.agency.dto.DtoResult;

/**
 * The register code was sent (or not): a refusal (e.g. the number is registered) is shown.
 */
class SendCodeCallback extends InsuredService.InsuredServiceCallBack<DtoResult> {

    private final BindRegisterActivity activity;

    SendCodeCallback(BindRegisterActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void processResult(DtoResult result) {
        if (!result.isSuccess()) {
            activity.promptView.setText(result.errmsg);
        }
    }
}

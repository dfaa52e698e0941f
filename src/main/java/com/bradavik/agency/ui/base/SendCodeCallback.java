/*
 * Handles the answer to the find-password code request: only a refusal leads to action, and its
 * errmsg is shown as a toast; a success changes nothing here.
 */
package com.bradavik.agency.ui.base;

import android.content.Context;

import com.bradavik.agency.api.InsuredService;
import com.bradavik.agency.dto.DtoResult;
import com.bradavik.agency.util.DialogUtils;

/**
 * The answer to sending a find-password code: a refusal is shown.
 */
class SendCodeCallback extends InsuredService.InsuredServiceCallBack<DtoResult> {

    SendCodeCallback(FindPwdSendSMSActivity activity, Context context) {
        super(context);
    }

    @Override
    protected void processResult(DtoResult result) {
        if (!result.isSuccess()) {
            DialogUtils.showToast(context, result.errmsg);
        }
    }
}

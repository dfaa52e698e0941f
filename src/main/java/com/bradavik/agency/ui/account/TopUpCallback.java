package com.bradavik.agency.ui.account;

import android.content.Context;

import com.dxl.utils.utils.MLog;
import com.bradavik.agency.api.AccountTopUpService;
import com.bradavik.agency.dto.DtoResult;

/**
 * The answer to the top-up screen's event: nothing to show; a refusal is only logged.
 */
class TopUpCallback extends AccountTopUpService.AccountTopUpServiceCallBack<DtoResult> {

    private final AccountTopUpActivity activity;

    TopUpCallback(AccountTopUpActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void processResult(DtoResult result) {
        if (!result.isSuccess()) {
            MLog.e(activity.subTag, "submitTopUp " + result.errmsg);
        }
    }
}

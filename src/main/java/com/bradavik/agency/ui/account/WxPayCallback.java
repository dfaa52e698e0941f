/*
 * Takes the WeChat order the server made for AccountTopUpActivity. On refusal only the server's
 * message is shown.
 */
package com.bradavik.agency.ui.account;

import android.content.Context;

import com.bradavik.agency.api.AccountPayService;
import com.bradavik.agency.dto.DtoGeneral;
import com.bradavik.agency.util.DialogUtils;

/**
 * The WeChat order the server made: its values become the payment request sent to WeChat.
 */
class WxPayCallback extends AccountPayService.AccountPayServiceCallBack<DtoGeneral> {

    private final AccountTopUpActivity activity;

    WxPayCallback(AccountTopUpActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void processResult(DtoGeneral result) {
        if (!result.isSuccess()) {
            DialogUtils.showToast(context, result.errmsg);
            return;
        }
        // The order number is stored before genWxPayReq runs, so it is already in place while the
        // request is built.
        activity.payOrderNo = result.orderno;
        activity.genWxPayReq(result);
    }
}

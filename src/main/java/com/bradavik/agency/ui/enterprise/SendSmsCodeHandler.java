package com.bradavik.agency.ui.enterprise;

import android.content.Context;

import com.bradavik.agency.api.InsuredService;
import com.bradavik.agency.dto.DtoResult;
import com.bradavik.agency.util.DialogUtils;

/**
 * The answer to sending a code to the authentication's contact phone: tells whether it was sent.
 */
class SendSmsCodeHandler extends InsuredService.InsuredServiceCallBack<DtoResult> {

    private final EnterpriseLegalPersonInfoActivity activity;

    SendSmsCodeHandler(EnterpriseLegalPersonInfoActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void processResult(DtoResult result) {
        if (activity.isFinishing()) {
            return;
        }
        DialogUtils.showToast(context, result.isSuccess() ? "验证码已发送" : result.errmsg);
    }
}

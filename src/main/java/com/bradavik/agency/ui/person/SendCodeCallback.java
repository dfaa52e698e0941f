package com.bradavik.agency.ui.person;

import android.content.Context;

import com.bradavik.agency.api.InsuredService;
import com.bradavik.agency.dto.DtoResult;
import com.bradavik.agency.util.DialogUtils;
import android.app.Activity;

/**
 * Sending a code (to a phone or an e-mail address): says whether it went out.
 */
public class SendCodeCallback extends InsuredService.InsuredServiceCallBack<DtoResult> {
    private final Activity activity;

    public SendCodeCallback(Activity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void processResult(DtoResult result) {
        if (!result.isSuccess()) {
            DialogUtils.showToast(context, result.errmsg);
            return;
        }
        DialogUtils.showToast(context, "验证码已发送");

    }
}

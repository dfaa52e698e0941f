/*
 * Handles the answer to sending a code to the phone during authentication: errmsg is toasted on
 * failure and a sent notice on success. The page reference is kept but not used.
 */
package com.bradavik.agency.ui.person;

import android.content.Context;

import com.bradavik.agency.api.InsuredService;
import com.bradavik.agency.dto.DtoResult;
import com.bradavik.agency.util.DialogUtils;

/**
 * Sending the authentication code to the phone: says whether it went out.
 */
public class SmsCodeCallback extends InsuredService.InsuredServiceCallBack<DtoResult> {
    private final AuthenticationMode1Activity activity;

    public SmsCodeCallback(AuthenticationMode1Activity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void processResult(DtoResult result) {
        // No countdown or other page state is touched on either path.
        if (!result.isSuccess()) {
            DialogUtils.showToast(context, result.errmsg);
            return;
        }
        DialogUtils.showToast(context, "验证码已发送");

    }
}

package com.bradavik.agency.ui.base;

import android.content.Intent;

import com.bradavik.agency.R;
import com.bradavik.agency.api.InsuredService;
import com.bradavik.agency.dto.DtoResult;
import com.bradavik.agency.util.DialogUtils;

/**
 * The answer to checking the find-password code: a good code opens the new-password step with
 * the phone, the code and the account's user name (the answer's first data item).
 */
class VerifyCodeCallback extends InsuredService.InsuredServiceCallBack<DtoResult> {
    private final FindPwdSendSMSActivity activity;

    VerifyCodeCallback(FindPwdSendSMSActivity activity, FindPwdSendSMSActivity context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void processResult(DtoResult result) {
        if (result.isSuccess()) {
            String username = result.data != null && result.data.length > 0 ? result.data[0] : null;
            activity.startActivityForResult(new Intent(activity, FindPwdSetNewPwdActivity.class)
                    .putExtra("phoneNumber", activity.phone)
                    .putExtra("securityCode", activity.code)
                    .putExtra("username", username)
                    .putExtra("acTag", activity.sourceTag), R.layout.activity_find_pwd_step_one);
        } else {
            DialogUtils.showToast(context, result.errmsg);
        }
    }
}

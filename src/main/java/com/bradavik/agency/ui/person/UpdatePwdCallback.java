/*
 * Handles the server's reply to a password change. A failure toasts the server's error message and
 * keeps the page open. Success toasts a confirmation and then finishes the PersonUpdatePwdActivity
 * it was built with.
 */
package com.bradavik.agency.ui.person;

import android.content.Context;

import com.bradavik.agency.api.InsuredService;
import com.bradavik.agency.dto.DtoResult;
import com.bradavik.agency.util.DialogUtils;

/**
 * Changing the password: the page closes on success.
 */
public class UpdatePwdCallback extends InsuredService.InsuredServiceCallBack<DtoResult> {
    private final PersonUpdatePwdActivity activity;

    public UpdatePwdCallback(PersonUpdatePwdActivity activity, PersonUpdatePwdActivity context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void processResult(DtoResult result) {
        if (!result.isSuccess()) {
            DialogUtils.showToast(context, result.errmsg);
            return;
        }
        DialogUtils.showToast(context, "密码修改成功");
        // The toast goes through the base class's context, so it is queued before the activity is
        // finished and is not tied to the page closing.
        activity.finish();

    }
}

package com.bradavik.agency.ui.person;

import android.content.Context;

import com.bradavik.agency.api.InsuredService;
import com.bradavik.agency.dto.DtoResult;
import com.bradavik.agency.util.DialogUtils;
import android.content.Intent;

/**
 * Setting the e-mail address: the server sent a code there, so the verify page opens with the address.
 */
public class SetEmailCallback extends InsuredService.InsuredServiceCallBack<DtoResult> {
    private final PersonSetEmailActivity activity;

    public SetEmailCallback(PersonSetEmailActivity activity, PersonSetEmailActivity context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void processResult(DtoResult result) {
        if (!result.isSuccess()) {
            DialogUtils.showToast(context, result.errmsg);
            return;
        }
        activity.startActivity(new Intent(activity, PersonBindEmailActivity.class).putExtra("email", activity.email));
        activity.finish();

    }
}

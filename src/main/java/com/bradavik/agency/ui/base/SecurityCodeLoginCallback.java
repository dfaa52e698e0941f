package com.bradavik.agency.ui.base;

import android.content.Context;

import com.bradavik.agency.api.InsuredService;
import com.bradavik.agency.dto.DtoLoginInfo;
import com.bradavik.agency.ui.bind_third_platform.LoginManager;

/**
 * The answer to a login with the code sent to the phone: kept and reported like any login.
 */
class SecurityCodeLoginCallback extends InsuredService.InsuredServiceCallBack<DtoLoginInfo> {
    private final LoginActivity activity;

    SecurityCodeLoginCallback(LoginActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void processResult(DtoLoginInfo result) {
        LoginManager.getInstance().handleLoginResult(result, activity.phoneNumber, activity.password, activity.handler);
    }
}

/*
 * Handles the server's answer to the e-mail verification request. On failure only the server's
 * errmsg is shown. On success, the cached user info takes activity.email and has emailCheck set to
 * true, and the same address is written to the application preferences. The static flag
 * PersonSettingActivity.refreshOnResume is then raised before this page finishes.
 */
package com.bradavik.agency.ui.person;

import android.content.Context;

import com.bradavik.agency.api.InsuredService;
import com.bradavik.agency.dto.DtoResult;
import com.bradavik.agency.util.DialogUtils;
import com.bradavik.agency.entity.EntityUserInfo;
import com.bradavik.agency.manager.UserInfoManager;
import com.bradavik.agency.base.BaseApplication;

/**
 * Verifying the e-mail address: kept as verified in the user data, the settings page reloads, and the page closes.
 */
public class BindEmailCallback extends InsuredService.InsuredServiceCallBack<DtoResult> {
    /**
     * The page that sent the request; its email field is read only when the answer arrives, so it
     * must still hold the address that was verified.
     */
    private final PersonBindEmailActivity activity;

    public BindEmailCallback(PersonBindEmailActivity activity, PersonBindEmailActivity context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void processResult(DtoResult result) {
        if (!result.isSuccess()) {
            DialogUtils.showToast(context, result.errmsg);
            return;
        }
        EntityUserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
        if (userInfo == null) {
            // With nothing cached yet, a fresh EntityUserInfo is stored that carries only the
            // e-mail fields set below.
            userInfo = new EntityUserInfo();
        }
        userInfo.email = activity.email;
        userInfo.emailCheck = true;
        UserInfoManager.getInstance().setUserInfo(userInfo);
        BaseApplication.preferences.setEmail(activity.email);
        PersonSettingActivity.refreshOnResume = true;
        DialogUtils.showToast(context, "邮箱验证成功");
        activity.finish();

    }
}

/*
 * Handles the server's answer to replacing the bound phone number. The flow matches binding a
 * phone: errmsg is toasted on failure, while on success the cached user info (new if absent) gets
 * activity.phoneNumber with mobileCheck true, the preferences get the same number, and
 * PersonSettingActivity.refreshOnResume is raised. The only difference is the toast text.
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
 * Changing the phone: the new one is kept in the user data, the settings page reloads, and the page closes.
 */
public class ChangePhoneSubmitCallback extends InsuredService.InsuredServiceCallBack<DtoResult> {
    private final PersonBindPhoneActivity activity;

    public ChangePhoneSubmitCallback(PersonBindPhoneActivity activity, Context context) {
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
            // When no user info is cached, the stored object holds only the new phone fields.
            userInfo = new EntityUserInfo();
        }
        userInfo.mobilePhone = activity.phoneNumber;
        userInfo.mobileCheck = true;
        UserInfoManager.getInstance().setUserInfo(userInfo);
        BaseApplication.preferences.setPhone(activity.phoneNumber);
        PersonSettingActivity.refreshOnResume = true;
        DialogUtils.showToast(context, "手机号更换成功");
        activity.finish();

    }
}

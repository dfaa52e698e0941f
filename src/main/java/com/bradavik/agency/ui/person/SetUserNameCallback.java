/*
 * Handles the server's answer to setting the account name. On failure, errmsg is toasted. On
 * success, activity.userName becomes accountName in the cached user info (a new object if none is
 * cached) and in the application preferences, PersonSettingActivity.refreshOnResume is raised, and
 * the page finishes.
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
 * Setting the user name: kept in the user data, the settings page reloads, and the page closes.
 */
public class SetUserNameCallback extends InsuredService.InsuredServiceCallBack<DtoResult> {
    /**
     * Its userName is read at answer time, so it must still hold the name that was submitted.
     */
    private final PersonSetUserNameActivity activity;

    public SetUserNameCallback(PersonSetUserNameActivity activity, Context context) {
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
            // Without a cached user info, the stored object carries only the account name.
            userInfo = new EntityUserInfo();
        }
        userInfo.accountName = activity.userName;
        UserInfoManager.getInstance().setUserInfo(userInfo);
        BaseApplication.preferences.setAccountName(activity.userName);
        PersonSettingActivity.refreshOnResume = true;
        DialogUtils.showToast(context, "用户名设置成功");
        activity.finish();

    }
}

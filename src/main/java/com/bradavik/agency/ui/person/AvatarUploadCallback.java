/*
 * Records a successful avatar upload in the shared user data: the server's two returned paths
 * replace the stored head portraits, and PersonActivity's userInfo is read back from
 * UserInfoManager.
 */
package com.bradavik.agency.ui.person;

import android.content.Context;

import com.bradavik.agency.api.InsuredService;
import com.bradavik.agency.dto.DtoUploadHeadImage;
import com.bradavik.agency.util.DialogUtils;
import com.bradavik.agency.entity.EntityUserInfo;
import com.bradavik.agency.manager.UserInfoManager;

/**
 * The avatar upload: the server's path of the new avatar is kept in the user data.
 */
public class AvatarUploadCallback extends InsuredService.InsuredServiceCallBack<DtoUploadHeadImage> {
    private final PersonActivity activity;

    public AvatarUploadCallback(PersonActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void processResult(DtoUploadHeadImage result) {
        // On failure the stored user data is left unchanged and only the error is shown.
        if (!result.isSuccess()) {
            DialogUtils.showToast(context, result.errmsg);
            return;
        }
        // With no stored user info a new, empty record is made so the paths are still saved.
        EntityUserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
        if (userInfo == null) {
            userInfo = new EntityUserInfo();
        }
        // headPortrait01 takes sourcePath and headPortrait02 takes breviaryPath.
        userInfo.headPortrait01 = result.sourcePath;
        userInfo.headPortrait02 = result.breviaryPath;
        UserInfoManager.getInstance().setUserInfo(userInfo);
        // The record is read back after set, so the activity holds whatever the manager returns
        // once the record is stored.
        activity.userInfo = UserInfoManager.getInstance().getUserInfo();
        DialogUtils.showToast(context, "头像上传成功");

    }
}

package com.bradavik.agency.ui.enterprise;

import com.bradavik.agency.constants.AppConstants;
import com.bradavik.agency.util.DialogListItemCallBack;

/**
 * The choice of where the 授权委托书 picture comes from: 0 takes a photo (result 36), 1 picks
 * one from the gallery (result 38).
 */
class AuthorizationSourceListener implements DialogListItemCallBack {

    private final EnterprisePapersInfoActivity activity;

    AuthorizationSourceListener(EnterprisePapersInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void process(int which) {
        if (which == 0) {
            if (!activity.fileUtils.getImageFromCamera(36, AppConstants.IMAGE_DIR)) {
                activity.showShortToast("无法打开相机");
            }
        } else {
            if (!activity.fileUtils.getImageFromSdCard(38)) {
                activity.showShortToast("无法打开图库");
            }
        }
    }
}

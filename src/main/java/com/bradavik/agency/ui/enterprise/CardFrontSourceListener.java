package com.bradavik.agency.ui.enterprise;

import com.bradavik.agency.constants.AppConstants;
import com.bradavik.agency.util.DialogListItemCallBack;

/**
 * The choice of where the 证件正面 picture comes from: 0 takes a photo (result 22), 1 picks
 * one from the gallery (result 19).
 */
class CardFrontSourceListener implements DialogListItemCallBack {

    private final EnterprisePapersInfoActivity activity;

    CardFrontSourceListener(EnterprisePapersInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void process(int which) {
        if (which == 0) {
            if (!activity.fileUtils.getImageFromCamera(22, AppConstants.IMAGE_DIR)) {
                activity.showShortToast("无法打开相机");
            }
        } else {
            if (!activity.fileUtils.getImageFromSdCard(19)) {
                activity.showShortToast("无法打开图库");
            }
        }
    }
}

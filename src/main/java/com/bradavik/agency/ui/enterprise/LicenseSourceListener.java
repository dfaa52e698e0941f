package com.bradavik.agency.ui.enterprise;

import com.bradavik.agency.constants.AppConstants;
import com.bradavik.agency.util.DialogListItemCallBack;

/**
 * The choice of where the 营业执照 picture comes from: 0 takes a photo (result 37), 1 picks
 * one from the gallery (result 35).
 */
class LicenseSourceListener implements DialogListItemCallBack {

    private final EnterprisePapersInfoActivity activity;

    LicenseSourceListener(EnterprisePapersInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void process(int which) {
        if (which == 0) {
            if (!activity.fileUtils.getImageFromCamera(37, AppConstants.IMAGE_DIR)) {
                activity.showShortToast("无法打开相机");
            }
        } else {
            if (!activity.fileUtils.getImageFromSdCard(35)) {
                activity.showShortToast("无法打开图库");
            }
        }
    }
}

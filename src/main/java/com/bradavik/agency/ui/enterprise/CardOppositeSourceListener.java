package com.bradavik.agency.ui.enterprise;

import com.bradavik.agency.constants.AppConstants;
import com.bradavik.agency.util.DialogListItemCallBack;

/**
 * The choice of where the 证件反面 picture comes from: 0 takes a photo (result 33), 1 picks
 * one from the gallery (result 25).
 */
class CardOppositeSourceListener implements DialogListItemCallBack {

    private final EnterprisePapersInfoActivity activity;

    CardOppositeSourceListener(EnterprisePapersInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void process(int which) {
        if (which == 0) {
            if (!activity.fileUtils.getImageFromCamera(33, AppConstants.IMAGE_DIR)) {
                activity.showShortToast("无法打开相机");
            }
        } else {
            if (!activity.fileUtils.getImageFromSdCard(25)) {
                activity.showShortToast("无法打开图库");
            }
        }
    }
}

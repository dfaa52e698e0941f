package com.bradavik.agency.ui.enterprise;

import android.view.View;
import android.widget.AdapterView;

import com.bradavik.agency.constants.AppConstants;
import com.bradavik.agency.util.DialogUtils;

/**
 * The choice of where the new logo comes from: 0 takes a photo (result 22), 1 picks one from the
 * gallery (result 19).
 */
class PhotoPickerItemListener implements AdapterView.OnItemClickListener {

    private final EnterpriseManageActivity activity;

    PhotoPickerItemListener(EnterpriseManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DialogUtils.dismissDialog();
        if (position == 0) {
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

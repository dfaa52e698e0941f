package com.bradavik.agency.ui.message;

import android.view.View;
import android.widget.AdapterView;

import com.bradavik.agency.constants.AppConstants;
import com.bradavik.agency.util.DialogUtils;

/**
 * The upload ways ("拍摄照片", "选择照片"): the camera (request 22) or the gallery (request 19)
 * opens, and its answer continues in the page's onActivityResult.
 */
public class UploadMethodClickListener implements AdapterView.OnItemClickListener {
    private final UploadFileTypeSelectActivity activity;

    public UploadMethodClickListener(UploadFileTypeSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DialogUtils.dismissDialog();
        boolean opened = position == 0 ? activity.fileUtils.getImageFromCamera(22, AppConstants.CAMERA_IMAGE_PATH)
                : activity.fileUtils.getImageFromSdCard(19);
        if (!opened) {
            DialogUtils.showToast(activity, "SD卡不可用,请检查SD卡状态");
        }
    }
}

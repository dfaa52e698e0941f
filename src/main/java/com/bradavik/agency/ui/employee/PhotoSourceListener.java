/*
 * Handles the photo source menu. It closes the dialog, then asks the host's file helper to start
 * the camera, saving into PHOTO_DIR, or the gallery. A false return from either helper call means
 * storage is unavailable and shows a toast.
 */
package com.bradavik.agency.ui.employee;

import android.view.View;
import android.widget.AdapterView;

import com.bradavik.agency.constants.AppConstants;
import com.bradavik.agency.util.DialogUtils;

/**
 * Where the new photo comes from: 0 the camera (request 22), 1 the gallery (request 19).
 */
class PhotoSourceListener implements AdapterView.OnItemClickListener {

    private final EmployeeMyInfoActivity host;

    PhotoSourceListener(EmployeeMyInfoActivity host) {
        this.host = host;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DialogUtils.dismissDialog();
        // Any position other than 0 goes to the gallery.
        if (position == 0) {
            if (!host.fileUtils.getImageFromCamera(22, AppConstants.PHOTO_DIR)) {
                DialogUtils.showToast(host, "SD卡不可用,请检查SD卡状态");
            }
        } else if (!host.fileUtils.getImageFromSdCard(19)) {
            DialogUtils.showToast(host, "SD卡不可用,请检查SD卡状态");
        }
    }
}

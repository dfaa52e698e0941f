package com.bradavik.agency.ui.message;

import android.view.View;

/**
 * "立即上传" of the mobile-data question: the upload ways are offered.
 */
public class PreviewUploadConfirmListener implements View.OnClickListener {
    private final PreviewUploadFileActivity activity;

    public PreviewUploadConfirmListener(PreviewUploadFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showUploadOptions();
    }
}

package com.bradavik.agency.ui.generalorder;

import android.graphics.drawable.Drawable;

import com.bradavik.agency.R;
import com.bradavik.agency.util.DialogUtils;
import com.dxl.utils.utils.XUtilsImageLoader;

/** The picture itself: shown, or the file icon when it cannot be loaded (it can still be downloaded). */
class PictureLoadCallback implements XUtilsImageLoader.LoadCallback {
    private final DownloadAndSeeDetailActivity activity;

    PictureLoadCallback(DownloadAndSeeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Drawable drawable) {
        DialogUtils.dismissLoading();
    }

    @Override
    public void onError(Throwable error) {
        DialogUtils.dismissLoading();
        activity.imageBigPic.setImageResource(R.drawable.ic_file_type);
    }
}

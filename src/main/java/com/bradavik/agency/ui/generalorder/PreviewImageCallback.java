package com.bradavik.agency.ui.generalorder;

import android.graphics.drawable.Drawable;

import com.dxl.utils.utils.XUtilsImageLoader;
import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.util.DialogUtils;

/** The picture's preview: shown, or when it cannot be had, the picture itself is loaded instead. */
class PreviewImageCallback implements XUtilsImageLoader.LoadCallback {
    private final DownloadAndSeeDetailActivity activity;

    PreviewImageCallback(DownloadAndSeeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Drawable drawable) {
        DialogUtils.dismissLoading();
    }

    @Override
    public void onError(Throwable error) {
        BaseApplication.imageLoader.loadDrawable(activity.imageBigPic, activity.filePath, new PictureLoadCallback(activity));
    }
}

/*
 * Listens for the end of an XUtilsImageLoader load of an ImageFragment's picture and closes the
 * shared loading dialog either way.
 */
package com.bradavik.agency.ui.message;

import android.graphics.drawable.Drawable;

import com.dxl.utils.utils.XUtilsImageLoader;
import com.bradavik.agency.util.DialogUtils;

/**
 * The big picture's loading: the spinner closes either way; a failure is told.
 */
public class ImageLoadCallback implements XUtilsImageLoader.LoadCallback {
    private final ImageFragment fragment;

    public ImageLoadCallback(ImageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Drawable drawable) {
        DialogUtils.dismissLoading();
    }

    @Override
    public void onError(Throwable error) {
        DialogUtils.dismissLoading();
        // A fragment that is no longer attached has no context, so the toast is skipped, though
        // the loading dialog has already been closed.
        if (fragment.getContext() != null) {
            DialogUtils.showToast(fragment.getContext(), "图片加载失败");
        }
    }
}

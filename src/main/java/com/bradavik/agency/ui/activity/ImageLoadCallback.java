package com.bradavik.agency.ui.activity;

import com.squareup.picasso.Callback;

/**
 * A banner image has loaded (or failed): the close button and the indicator may show (message 4),
 * and the loading overlay goes.
 */
class ImageLoadCallback implements Callback {

    private final ActivityFromSkyActivity activity;

    ImageLoadCallback(ActivityFromSkyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        activity.loadingLayout.setVisibility(android.view.View.GONE);
        activity.handler.sendEmptyMessage(4);
    }

    @Override
    public void onError() {
        activity.loadingLayout.setVisibility(android.view.View.GONE);
        activity.handler.sendEmptyMessage(4);
    }
}

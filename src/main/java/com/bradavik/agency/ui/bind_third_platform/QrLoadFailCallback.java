package com.bradavik.agency.ui.bind_third_platform;

import android.view.View;

import com.bradavik.agency.util.DialogUtils;
import com.squareup.picasso.Callback;

/**
 * The QR picture from a local file: a failure is told, as there is nothing to save.
 */
class QrLoadFailCallback implements Callback {

    private final BindOfficialAccountActivity activity;

    QrLoadFailCallback(BindOfficialAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        activity.saveQrButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onError() {
        activity.saveQrButton.setVisibility(View.GONE);
        DialogUtils.showToast(activity, "二维码加载失败");
    }
}

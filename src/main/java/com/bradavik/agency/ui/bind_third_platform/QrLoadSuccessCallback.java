package com.bradavik.agency.ui.bind_third_platform;

import android.view.View;

import com.squareup.picasso.Callback;

/**
 * The QR picture from the server: once it shows it may be saved.
 */
class QrLoadSuccessCallback implements Callback {

    private final BindOfficialAccountActivity activity;

    QrLoadSuccessCallback(BindOfficialAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        activity.saveQrButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onError() {
        activity.saveQrButton.setVisibility(View.GONE);
    }
}

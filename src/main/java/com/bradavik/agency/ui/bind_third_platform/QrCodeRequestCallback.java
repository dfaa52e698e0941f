/*
 * Handles the answer to the QR code request for the official-account binding: a refusal is toasted
 * and stops there, while a success switches the bound and unbound layouts by the screen's isBound
 * flag and starts loading the picture.
 */
package com.bradavik.agency.ui.bind_third_platform;

import android.content.Context;
import android.view.View;

import com.bradavik.agency.api.ApiManager;
import com.bradavik.agency.dto.DtoQRCode;
import com.bradavik.agency.util.DialogUtils;

/**
 * The binding's QR code is ready: the bound or the unbound part shows, and the picture loads.
 */
class QrCodeRequestCallback extends ApiManager.ApiManagerCallBack<DtoQRCode> {

    private final BindOfficialAccountActivity activity;

    QrCodeRequestCallback(BindOfficialAccountActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void processResult(DtoQRCode result) {
        if (!result.isSuccess()) {
            DialogUtils.showToast(context, result.errmsg);
            return;
        }
        // The two layouts are set as opposites, so exactly one shows; isBound is only read here,
        // so it must already hold the binding state.
        activity.bindLayout.setVisibility(activity.isBound ? View.VISIBLE : View.GONE);
        activity.notBindLayout.setVisibility(activity.isBound ? View.GONE : View.VISIBLE);
        activity.loadQrImage();
    }
}

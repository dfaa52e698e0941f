/*
 * Receives the history service-fee list for ServiceFeeManifestActivity and switches the screen to
 * its list or to its empty view.
 */
package com.bradavik.agency.ui.enterprise.manifest;

import android.content.Context;

import com.bradavik.agency.api.DtoRequestCallBack;
import com.bradavik.agency.dto.DtoServiceFeeManifestList;
import com.dxl.utils.utils.ListUtils;

import org.xutils.ex.HttpException;

/**
 * Gets the history service fees: shows them, or the empty view when there are none.
 */
class ServiceFeeLoadCallback extends DtoRequestCallBack<DtoServiceFeeManifestList> {
    private final ServiceFeeManifestActivity activity;

    ServiceFeeLoadCallback(ServiceFeeManifestActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(DtoServiceFeeManifestList data) {
        // A null answer, a null list and an empty list all take the same path as a network
        // failure, and feeListDto keeps whatever it held before.
        if (data == null || ListUtils.isEmpty(data.itemList)) {
            activity.showLoadError();
            return;
        }
        // By the time showLoadSuccess runs, feeListDto already holds this answer.
        activity.feeListDto = data;
        activity.showLoadSuccess();
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        activity.showLoadError();
    }
}

package com.bradavik.agency.ui.enterprise.manifest;

import android.content.Context;

import com.bradavik.agency.api.DtoRequestCallBack;
import com.bradavik.agency.dto.DtoOtherFeeList;
import com.dxl.utils.utils.ListUtils;

import org.xutils.ex.HttpException;

/**
 * Gets a page of the to-pay other fees: shows it, or the empty view when the page holds none.
 */
class OtherFeeBackListCallback extends DtoRequestCallBack<DtoOtherFeeList> {
    private final OtherBusinessFeeManifestActivity activity;

    OtherFeeBackListCallback(OtherBusinessFeeManifestActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(DtoOtherFeeList data) {
        if (data == null || ListUtils.isEmpty(data.itemList)) {
            activity.showLoadError();
            return;
        }
        activity.feeListResult = data;
        activity.showLoadSuccess();
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        activity.showLoadError();
    }
}

/*
 * Fills the detail list of a to-pay service-fee row with its people rows, followed by its
 * other-fee rows, and redraws the adapter.
 */
package com.bradavik.agency.ui.enterprise.manifest;

import android.content.Context;

import com.bradavik.agency.api.DtoRequestCallBack;
import com.bradavik.agency.dto.DtoServiceFeeManifestItemList;

import org.xutils.ex.HttpException;

/**
 * Gets the people and other fees of a to-pay service-fee row and lists them.
 */
class ServiceFeeDetailBackCallback extends DtoRequestCallBack<DtoServiceFeeManifestItemList> {
    private final ServiceFeeManifestDetailActivity activity;

    ServiceFeeDetailBackCallback(ServiceFeeManifestDetailActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(DtoServiceFeeManifestItemList data) {
        // Clearing first makes a repeated load replace the shared items list rather than append to
        // it. Example: 2 people and 1 other fee give 3 rows, with the people at positions 0 and 1
        // and the fee at 2.
        activity.items.clear();
        // Either list may be null, and a null list adds no rows.
        if (data.itemList != null) {
            activity.items.addAll(data.itemList);
        }
        if (data.otherItemList != null) {
            activity.items.addAll(data.otherItemList);
        }
        activity.detailAdapter.setItems(activity.items);
        activity.detailAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(HttpException error, String msg) {
    }
}

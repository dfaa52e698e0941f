package com.bradavik.agency.ui.enterprise.trusteeship;

import android.content.Context;

import com.bradavik.agency.api.InsuranceDataManager;
import com.bradavik.agency.dto.DtoTrusteeshipOrderList;

/**
 * One page of the decrease tasks of the month: a page with rows is shown by the fragment; an empty,
 * refused or unreachable answer shows its no-data view.
 */
class DecreaseBusinessListCallback extends InsuranceDataManager.InsuranceDataCallBack<DtoTrusteeshipOrderList> {
    private final DecreaseBusinessFragment fragment;

    DecreaseBusinessListCallback(DecreaseBusinessFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public void onResult(DtoTrusteeshipOrderList result) {
        if (!fragment.isAdded()) {
            return;
        }
        super.onResult(result);
        if (result == null) {
            fragment.failureLoadData();
        }
    }

    @Override
    protected void processResult(DtoTrusteeshipOrderList result) {
        if (result.isSuccess() && result.itemList != null && !result.itemList.isEmpty()) {
            fragment.dtoTrusteeshipOrderList = result;
            fragment.successLoadData();
        } else {
            fragment.failureLoadData();
        }
    }
}

package com.bradavik.agency.ui.enterprise.trusteeship;

import android.content.Context;

import com.bradavik.agency.api.AccountDataManager;
import com.bradavik.agency.dto.DtoGeneralOrderList;

/**
 * One page of the back payment work orders of the hosting account: a page with rows is shown by the
 * fragment; an empty, refused or unreachable answer shows its no-data view.
 */
class PayPastOrderListHandler extends AccountDataManager.AccountDataCallBack<DtoGeneralOrderList> {
    private final PayPastOrderFragment fragment;

    PayPastOrderListHandler(PayPastOrderFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public void onResult(DtoGeneralOrderList result) {
        if (!fragment.isAdded()) {
            return;
        }
        super.onResult(result);
        if (result == null) {
            fragment.failureLoadData();
        }
    }

    @Override
    protected void processResult(DtoGeneralOrderList result) {
        if (result.isSuccess() && result.itemList != null && !result.itemList.isEmpty()) {
            fragment.dtoGeneralOrderList = result;
            fragment.successLoadData();
        } else {
            fragment.failureLoadData();
        }
    }
}

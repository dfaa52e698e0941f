/*
 * Handles a page of the employee's housing fund orders for the order list screen. A successful
 * answer becomes the screen's order list and is redrawn. A failed or missing answer shows the
 * no-data state, and the server's message appears as a toast when there is one.
 */
package com.bradavik.agency.ui.enterprise.business;

import android.text.TextUtils;

import com.bradavik.agency.api.AgencyOrderApi;
import com.bradavik.agency.dto.DtoInsuredAgencyOrderList;
import com.bradavik.agency.util.DialogUtils;

/**
 * A page of the employee's 公积金 orders: the list shows it, or the empty state.
 */
class HousingFundOrderCallback extends AgencyOrderApi.AgencyOrderApiCallBack<DtoInsuredAgencyOrderList> {

    private final EnterpriseAgencyOrderListActivity activity;

    HousingFundOrderCallback(EnterpriseAgencyOrderListActivity activity, EnterpriseAgencyOrderListActivity context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onResult(DtoInsuredAgencyOrderList result) {
        if (activity.isFinishing()) {
            return;
        }
        // A missing answer shows no data here, before the base class gets it.
        if (result == null) {
            activity.showNoData();
        }
        super.onResult(result);
    }

    @Override
    protected void processResult(DtoInsuredAgencyOrderList result) {
        if (result.isSuccess()) {
            activity.orderListDto = result;
            activity.refreshOrderView();
        } else {
            activity.showNoData();
            if (!TextUtils.isEmpty(result.errmsg)) {
                DialogUtils.showToast(context, result.errmsg);
            }
        }
    }
}

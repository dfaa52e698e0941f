/*
 * Receives a page of service-fee orders for the list screen. The answer is stored as
 * activity.response and is then either shown or replaced by the empty state.
 */
package com.bradavik.agency.ui.business.service_fee;

import android.content.Context;
import android.text.TextUtils;

import com.bradavik.agency.api.AgencyRecordService2;
import com.bradavik.agency.dto.DtoServiceFeeOrders;
import com.bradavik.agency.util.DialogUtils;

/**
 * Shows a loaded page of the person's service-fee orders, or the empty state when the page has
 * none.
 */
class ServiceFeeOrderListCallback extends AgencyRecordService2.AgencyRecordService2CallBack<DtoServiceFeeOrders> {

    private final ServiceFeeOrderListActivity activity;

    ServiceFeeOrderListCallback(ServiceFeeOrderListActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onResult(DtoServiceFeeOrders result) {
        // A late answer for a closing screen is dropped before anything else runs.
        if (activity.isFinishing()) {
            return;
        }
        // With no answer at all, the pull-to-refresh and load-more indicators are stopped here;
        // the base class handles the rest.
        if (result == null) {
            activity.listView.onRefreshComplete();
            activity.listView.onLoadComplete();
        }
        super.onResult(result);
    }

    @Override
    protected void processResult(DtoServiceFeeOrders result) {
        // The answer is stored even when it failed or is empty. A failure with no errmsg, or a
        // success with no orders, shows the empty state without a toast.
        activity.response = result;
        if (result.isSuccess() && result.itemList != null && !result.itemList.isEmpty()) {
            activity.showOrders();
        } else {
            activity.showEmptyOrders();
            if (!result.isSuccess() && !TextUtils.isEmpty(result.errmsg)) {
                DialogUtils.showToast(context, result.errmsg);
            }
        }
    }
}

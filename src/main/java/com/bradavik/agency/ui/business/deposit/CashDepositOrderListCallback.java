/*
 * Receives a page of deposit orders for the list screen, stores it in the screen's response, then
 * shows either the orders or the empty state.
 */
package com.bradavik.agency.ui.business.deposit;

import android.content.Context;
import android.text.TextUtils;

import com.bradavik.agency.api.AgencyOrderService;
import com.bradavik.agency.dto.DtoDepositOrderList;
import com.bradavik.agency.util.DialogUtils;

/**
 * Shows a loaded page of the person's deposit orders, or the empty state when the page has none.
 */
class CashDepositOrderListCallback extends AgencyOrderService.AgencyOrderServiceCallBack<DtoDepositOrderList> {

    private final CashDepositOrderListActivity activity;

    CashDepositOrderListCallback(CashDepositOrderListActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onResult(DtoDepositOrderList result) {
        // An answer that arrives while the screen is finishing is dropped, so no views of a
        // closing screen are touched.
        if (activity.isFinishing()) {
            return;
        }
        // With no answer at all, the refresh and load-more indicators are stopped here, before the
        // null is passed on to the base callback.
        if (result == null) {
            activity.listView.onRefreshComplete();
            activity.listView.onLoadComplete();
        }
        super.onResult(result);
    }

    @Override
    protected void processResult(DtoDepositOrderList result) {
        activity.response = result;
        // The empty state covers a refusal, a null list and an empty list; only a refusal with a
        // non-empty errmsg also gets a toast.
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

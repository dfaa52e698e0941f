/*
 * Reports one page of orders back to GeneralServiceIntroduceActivity. A page with orders is stored
 * in orderListDto and then onLoadOrdersSuccess runs; a failed answer toasts the message and calls
 * onLoadOrdersFailed.
 */
package com.bradavik.agency.ui.generalorder;

import com.dxl.utils.utils.ListUtils;
import com.bradavik.agency.api.ApiService;
import com.bradavik.agency.dto.DtoGeneralOrderList;

/** One page of the caller's orders of the product has come back (the "my orders" tab). */
class OrderListCallback extends ApiService.ApiServiceCallBack<DtoGeneralOrderList> {
    private final GeneralServiceIntroduceActivity activity;

    OrderListCallback(GeneralServiceIntroduceActivity activity, GeneralServiceIntroduceActivity context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onResult(DtoGeneralOrderList result) {
        // A null result is reported as a failed load here and is then still passed on to the base
        // handling.
        if (result == null) {
            activity.onLoadOrdersFailed();
        }
        super.onResult(result);
    }

    @Override
    protected void processResult(DtoGeneralOrderList result) {
        if (!result.isSuccess()) {
            activity.showShortToast(result.errmsg);
            activity.onLoadOrdersFailed();
            return;
        }
        if (ListUtils.isEmpty(result.itemList)) {
            // An empty first page means there are no orders at all. An empty later page ends the
            // paging: loading completes and the footer is set to state 1.
            if (activity.page == 1) {
                activity.onLoadOrdersFailed();
            } else {
                activity.myOrderListView.onLoadComplete();
                activity.myOrderListView.setFooterState(1);
            }
            return;
        }
        activity.orderListDto = result;
        activity.onLoadOrdersSuccess();
    }
}

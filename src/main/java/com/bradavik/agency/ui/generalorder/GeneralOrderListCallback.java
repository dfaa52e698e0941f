/*
 * Applies one page of the person's orders to the record list screen. A refused answer shows the
 * server's message and the empty state. A successful answer is stored on the screen first, and its
 * items then decide what is shown.
 */
package com.bradavik.agency.ui.generalorder;

import android.content.Context;

import com.dxl.utils.utils.ListUtils;
import com.bradavik.agency.api.ApiService;
import com.bradavik.agency.dto.DtoGeneralOrderList;

/** One page of the person's general service orders has come back. */
class GeneralOrderListCallback extends ApiService.ApiServiceCallBack<DtoGeneralOrderList> {
    private final GeneralServiceRecordListActivity activity;

    GeneralOrderListCallback(GeneralServiceRecordListActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void processResult(DtoGeneralOrderList result) {
        if (!result.isSuccess()) {
            activity.showShortToast(result.errmsg);
            activity.showEmptyState();
            return;
        }
        activity.orderListDto = result;
        // An empty page with nothing listed yet means there are no orders. An empty page after
        // earlier pages ends paging with footer state 1.
        if (ListUtils.isEmpty(result.itemList) && activity.orderList.isEmpty()) {
            activity.showEmptyState();
        } else if (ListUtils.isEmpty(result.itemList)) {
            activity.listView.onLoadComplete();
            activity.listView.setFooterState(1);
        } else {
            activity.onLoadSuccess();
        }
    }
}

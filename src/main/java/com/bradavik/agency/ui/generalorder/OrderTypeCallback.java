/*
 * Delivers the list of service kinds to GeneralOrderAllTypeListActivity. A non-empty list is
 * stored in orderTypeResult before showData runs. A failure or an empty list both end in
 * showNoData, and a failure also toasts the message.
 */
package com.bradavik.agency.ui.generalorder;

import com.dxl.utils.utils.ListUtils;
import com.bradavik.agency.api.ApiService;
import com.bradavik.agency.dto.DtoGeneralOrderAllTypeList;

/** The kinds of general service have come back: they are listed, or the no-data view shows. */
class OrderTypeCallback extends ApiService.ApiServiceCallBack<DtoGeneralOrderAllTypeList> {
    private final GeneralOrderAllTypeListActivity activity;

    OrderTypeCallback(GeneralOrderAllTypeListActivity activity, GeneralOrderAllTypeListActivity context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onResult(DtoGeneralOrderAllTypeList result) {
        // The pull-to-refresh is ended before anything else, so it stops whatever the answer
        // holds.
        activity.listView.onRefreshComplete();
        super.onResult(result);
    }

    @Override
    protected void processResult(DtoGeneralOrderAllTypeList result) {
        if (!result.isSuccess()) {
            activity.showShortToast(result.errmsg);
            activity.showNoData();
            return;
        }
        if (ListUtils.isEmpty(result.itemList)) {
            activity.showNoData();
            return;
        }
        activity.orderTypeResult = result;
        activity.showData();
    }
}

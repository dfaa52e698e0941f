package com.bradavik.agency.ui.generalorder;

import com.dxl.utils.utils.ListUtils;
import com.bradavik.agency.api.ApiService;
import com.bradavik.agency.dto.DtoGeneralOrderResultList;

/** One page of the handling results of the order has come back: it is shown, or the no-data view when there is none. */
class ResultLoadCallback extends ApiService.ApiServiceCallBack<DtoGeneralOrderResultList> {
    private final HandleResultListActivity activity;

    ResultLoadCallback(HandleResultListActivity activity, HandleResultListActivity context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onResult(DtoGeneralOrderResultList result) {
        if (result == null) {
            activity.showLoadFailure();
        }
        super.onResult(result);
    }

    @Override
    protected void processResult(DtoGeneralOrderResultList result) {
        if (!result.isSuccess()) {
            activity.showShortToast(result.errmsg);
            activity.showLoadFailure();
            return;
        }
        if (ListUtils.isEmpty(result.itemList)) {
            activity.showLoadFailure();
            return;
        }
        activity.resultDto = result;
        activity.showLoadSuccess();
    }
}

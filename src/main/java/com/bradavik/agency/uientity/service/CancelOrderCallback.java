package com.bradavik.agency.uientity.service;

import com.bradavik.agency.api.AgencyOrderApi2;
import com.bradavik.agency.dto.DtoResult;
import com.bradavik.agency.ui.business.agency_order.AgencyOrderDetailsActivity;
import com.bradavik.agency.ui.business.agency_order.AgencyOrderListActivity;
import com.bradavik.agency.util.DialogUtils;

/**
 * The order was cancelled: the order is loaded again and the order list refreshes on return.
 */
class CancelOrderCallback extends AgencyOrderApi2.AgencyOrderApi2CallBack<DtoResult> {

    private final UIEntityAgencyOrderDetails uiEntity;

    CancelOrderCallback(UIEntityAgencyOrderDetails uiEntity, AgencyOrderDetailsActivity activity) {
        super(activity);
        this.uiEntity = uiEntity;
    }

    @Override
    protected void processResult(DtoResult result) {
        if (!result.isSuccess()) {
            DialogUtils.showToast(context, result.errmsg);
            return;
        }
        DialogUtils.showToast(context, "订单已取消");
        AgencyOrderListActivity.needRefresh = true;
        uiEntity.loadOrderDetails();
    }
}

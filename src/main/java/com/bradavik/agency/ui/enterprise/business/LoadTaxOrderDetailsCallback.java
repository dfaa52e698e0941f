/*
 * Receives the order's details for the details page. A good answer replaces the stored order data,
 * redraws the page and then starts the loads of scheme, order details by id, refunds and url, in
 * that order. A failed answer, or one with no item, only shows a toast.
 */
package com.bradavik.agency.ui.enterprise.business;

import com.bradavik.agency.api.AgencyOrderService;
import com.bradavik.agency.dto.DtoAgencyNewOrderDetails;
import com.bradavik.agency.util.DialogUtils;

/**
 * The order as the server has it: the page shows it, then loads its scheme, notes, refunds and
 * page of services.
 */
class LoadTaxOrderDetailsCallback extends AgencyOrderService.AgencyOrderServiceCallBack<DtoAgencyNewOrderDetails> {

    private final UIEntityEnterpriseAgencyOrderDetails uiEntity;

    LoadTaxOrderDetailsCallback(UIEntityEnterpriseAgencyOrderDetails uiEntity, EnterpriseOrderDetailsActivity activity) {
        super(activity);
        this.uiEntity = uiEntity;
    }

    @Override
    public void onResult(DtoAgencyNewOrderDetails result) {
        if (uiEntity.activity.isFinishing()) {
            return;
        }
        super.onResult(result);
    }

    @Override
    protected void processResult(DtoAgencyNewOrderDetails result) {
        if (!result.isSuccess() || result.item == null) {
            // A success with no item shows a fixed retry message instead of the server's message.
            DialogUtils.showToast(context, result.isSuccess() ? "数据有误,请稍后重试!" : result.errmsg);
            return;
        }
        uiEntity.dtoAgencyOrderDetails = result;
        uiEntity.entityAgencyOrder = result.item;
        uiEntity.orderDetailsItemList = result.itemList;
        uiEntity.updateUI();
        // These loads start only once the order is stored, because two of them are given its
        // orderId.
        uiEntity.loadSchemeInfo();
        uiEntity.loadOrderDetailsById(result.item.orderId);
        uiEntity.loadDocumentList(result.item.orderId);
        uiEntity.loadUrl();
    }
}

/*
 * Handles the reply for an enterprise housing-fund trusteeship order. It stores the order and its
 * item list on the details entity, redraws the screen and then opens the explanation page.
 */
package com.bradavik.agency.uientity.service;

import com.bradavik.agency.api.AgencyOrderApi2;
import com.bradavik.agency.dto.DtoTrusteeshipOrderDetails;
import com.bradavik.agency.ui.business.agency_order.TrusteeshipOrderDetailsActivity;
import com.bradavik.agency.util.DialogUtils;

/**
 * The details of the enterprise's housing-fund trusteeship order: shown with its payment items, then the explanation page is loaded.
 */
class EnterpriseFundOrderDetailsCallback extends AgencyOrderApi2.AgencyOrderApi2CallBack<DtoTrusteeshipOrderDetails> {

    private final UIEntityTrusteeshipOrderDetails uiEntity;

    EnterpriseFundOrderDetailsCallback(UIEntityTrusteeshipOrderDetails uiEntity, TrusteeshipOrderDetailsActivity activity) {
        super(activity);
        this.uiEntity = uiEntity;
    }

    @Override
    protected void processResult(DtoTrusteeshipOrderDetails result) {
        if (!result.isSuccess() || result.item == null) {
            // A successful reply that has no item still counts as failure and gets the generic
            // "数据有误" toast; an unsuccessful one shows the server's errmsg.
            DialogUtils.showToast(context, result.isSuccess() ? "数据有误,请稍后重试!" : result.errmsg);
            return;
        }
        uiEntity.entityTrusteeshipOrder = result.item;
        uiEntity.entityTrusteeshipOrderDetailsItemList = result.itemList;
        // updateUI runs only after both fields are set, and openDetailsPage runs after it;
        // itemList is stored even when it is null.
        uiEntity.updateUI();
        uiEntity.openDetailsPage();
    }
}

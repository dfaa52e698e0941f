package com.bradavik.agency.uientity.service;

import com.bradavik.agency.api.AgencyOrderService;
import com.bradavik.agency.dto.DtoAgencyNewOrderDetails;
import com.bradavik.agency.ui.business.agency_order.AgencyOrderDetailsActivity;
import com.bradavik.agency.util.DialogUtils;

/**
 * The order as the server has it now: shown with its payment breakdown, then its notes, its
 * city's schemes and the order page's web part are loaded.
 */
class OrderDetailsCallback3 extends AgencyOrderService.AgencyOrderServiceCallBack<DtoAgencyNewOrderDetails> {

    private final UIEntityAgencyOrderDetails uiEntity;

    OrderDetailsCallback3(UIEntityAgencyOrderDetails uiEntity, AgencyOrderDetailsActivity activity) {
        super(activity);
        this.uiEntity = uiEntity;
    }

    @Override
    protected void processResult(DtoAgencyNewOrderDetails result) {
        if (!result.isSuccess() || result.item == null) {
            DialogUtils.showToast(context, result.isSuccess() ? "数据有误,请稍后重试!" : result.errmsg);
            return;
        }
        uiEntity.dtoAgencyOrderDetails = result;
        uiEntity.entityAgencyOrder = result.item;
        uiEntity.orderDetailsItemList = result.itemList;
        uiEntity.updateUI();
        uiEntity.loadSchemeDetails();
        uiEntity.loadSchemeListByCityId(result.item.toCityId);
        uiEntity.loadUrl();
    }
}

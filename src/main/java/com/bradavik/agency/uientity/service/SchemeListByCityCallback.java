package com.bradavik.agency.uientity.service;

import com.bradavik.agency.api.AgencyOrderService;
import com.bradavik.agency.dto.DtoSchemeList;
import com.bradavik.agency.ui.business.agency_order.AgencyOrderDetailsActivity;

/**
 * The schemes of the order's city: the scheme name shows only when there is a choice.
 */
class SchemeListByCityCallback extends AgencyOrderService.AgencyOrderServiceCallBack<DtoSchemeList> {

    private final UIEntityAgencyOrderDetails uiEntity;

    SchemeListByCityCallback(UIEntityAgencyOrderDetails uiEntity, AgencyOrderDetailsActivity activity) {
        super(activity);
        this.uiEntity = uiEntity;
    }

    @Override
    protected void processResult(DtoSchemeList result) {
        uiEntity.dtoSchemeList = result;
        uiEntity.updateSchemeName();
    }
}

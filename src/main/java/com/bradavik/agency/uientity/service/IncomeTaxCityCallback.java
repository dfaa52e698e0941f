/*
 * Stores the income-tax configuration reply for the chosen city as entityConfiguration, then
 * requests the schemes for the order's toCityId. A failure toasts errmsg and no scheme request is
 * made.
 */
package com.bradavik.agency.uientity.service;

import com.bradavik.agency.api.AgencyOrderService;
import com.bradavik.agency.dto.DtoServiceConfiguration;
import com.bradavik.agency.ui.business.agency_order.AgencyCreateOrderActivity;
import com.bradavik.agency.util.DialogUtils;

/**
 * Keeps the income-tax service configurations of the chosen city, then loads the city's schemes.
 */
class IncomeTaxCityCallback extends AgencyOrderService.AgencyOrderServiceCallBack<DtoServiceConfiguration> {

    private final UIEntityCreateAgencyOrder uiEntity;

    IncomeTaxCityCallback(UIEntityCreateAgencyOrder uiEntity, AgencyCreateOrderActivity activity) {
        super(activity);
        this.uiEntity = uiEntity;
    }

    @Override
    protected void processResult(DtoServiceConfiguration result) {
        if (!result.isSuccess()) {
            DialogUtils.showToast(context, result.errmsg);
            return;
        }
        uiEntity.entityConfiguration = result;
        // This runs after the store, so the scheme request only starts once the configuration is
        // on the entity.
        uiEntity.loadSchemeList(uiEntity.entityAgencyOrder.toCityId);
    }
}

/*
 * Takes the reply that carries the notes for the order's scheme on the order details page and
 * hands them to the page's business-notes section.
 */
package com.bradavik.agency.uientity.service;

import com.bradavik.agency.api.AgencyOrderService;
import com.bradavik.agency.dto.DtoOrderDescription;
import com.bradavik.agency.ui.business.agency_order.AgencyOrderDetailsActivity;

/**
 * The notes of the order's scheme become the business notes of the page.
 */
class SchemeDetailCallback extends AgencyOrderService.AgencyOrderServiceCallBack<DtoOrderDescription> {

    private final UIEntityAgencyOrderDetails uiEntity;

    SchemeDetailCallback(UIEntityAgencyOrderDetails uiEntity, AgencyOrderDetailsActivity activity) {
        super(activity);
        this.uiEntity = uiEntity;
    }

    @Override
    protected void processResult(DtoOrderDescription result) {
        uiEntity.dtoOrderDescription = result;
        // On failure the list is set to null instead of keeping older notes, and no toast is
        // shown. The whole reply is stored first and updateBusinessDescription runs in both cases.
        uiEntity.descriptionsList = result.isSuccess() ? result.itemList : null;
        uiEntity.updateBusinessDescription();
    }
}

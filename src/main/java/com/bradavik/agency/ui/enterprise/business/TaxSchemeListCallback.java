package com.bradavik.agency.ui.enterprise.business;

import com.bradavik.agency.api.AgencyOrderService;
import com.bradavik.agency.dto.DtoSchemeList;

/**
 * The schemes of the order's city: the scheme row shows the order's scheme when the city has
 * several.
 */
class TaxSchemeListCallback extends AgencyOrderService.AgencyOrderServiceCallBack<DtoSchemeList> {

    private final UIEntityCreateEnterpriseAgencyOrderResult uiEntity;

    TaxSchemeListCallback(UIEntityCreateEnterpriseAgencyOrderResult uiEntity, EnterpriseAgencyCreateOrderResultActivity activity) {
        super(activity);
        this.uiEntity = uiEntity;
    }

    @Override
    public void onResult(DtoSchemeList result) {
        if (uiEntity.activity.isFinishing()) {
            return;
        }
        super.onResult(result);
    }

    @Override
    protected void processResult(DtoSchemeList result) {
        uiEntity.dtoSchemeList = result.isSuccess() ? result : null;
        uiEntity.refreshSchemeName();
    }
}

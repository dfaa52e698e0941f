package com.bradavik.agency.ui.enterprise.business;

import com.bradavik.agency.dto.DtoSchemeList;
import com.bradavik.agency.utils.HttpUtils;

/**
 * The schemes of the order's business in its city: the scheme row shows when there are several.
 */
class LoadSchemeCallback implements HttpUtils.ResultCallback<DtoSchemeList> {

    private final UIEntityEnterpriseAgencyOrderDetails uiEntity;

    LoadSchemeCallback(UIEntityEnterpriseAgencyOrderDetails uiEntity, EnterpriseOrderDetailsActivity activity) {
        this.uiEntity = uiEntity;
    }

    @Override
    public void onResult(DtoSchemeList result) {
        if (uiEntity.activity.isFinishing()) {
            return;
        }
        uiEntity.dtoSchemeList = result != null && result.isSuccess() ? result : null;
        uiEntity.updateSchemeName();
    }
}

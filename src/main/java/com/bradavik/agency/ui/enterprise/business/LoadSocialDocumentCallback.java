/*
 * Stores the notes answer for the order's scheme on the details page data and rebuilds the
 * business notes from it, unless the page is already finishing.
 */
package com.bradavik.agency.ui.enterprise.business;

import com.bradavik.agency.api.AgencyOrderService;
import com.bradavik.agency.dto.DtoOrderDescription;

/**
 * The notes of the order's scheme for its month: the page builds its business notes from them.
 */
class LoadSocialDocumentCallback extends AgencyOrderService.AgencyOrderServiceCallBack<DtoOrderDescription> {

    private final UIEntityEnterpriseAgencyOrderDetails uiEntity;

    LoadSocialDocumentCallback(UIEntityEnterpriseAgencyOrderDetails uiEntity, EnterpriseOrderDetailsActivity activity) {
        super(activity);
        this.uiEntity = uiEntity;
    }

    @Override
    public void onResult(DtoOrderDescription result) {
        if (uiEntity.activity.isFinishing()) {
            return;
        }
        super.onResult(result);
    }

    @Override
    protected void processResult(DtoOrderDescription result) {
        // The answer is kept whether or not it succeeded. Only the notes list is set to null on
        // failure, so buildTipsText then works without notes.
        uiEntity.dtoOrderDescription = result;
        uiEntity.descriptionsList = result.isSuccess() ? result.itemList : null;
        uiEntity.buildTipsText();
    }
}

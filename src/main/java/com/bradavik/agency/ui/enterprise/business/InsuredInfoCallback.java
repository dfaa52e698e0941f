/*
 * Refreshes the confirmation page with the employee's data as the server now has it, but only
 * while the page is still open. A failed answer, or one without an item, leaves the page as it
 * was.
 */
package com.bradavik.agency.ui.enterprise.business;

import com.bradavik.agency.api.AccountDataManager;
import com.bradavik.agency.dto.DtoInsured;

/**
 * The employee of the order as the server now has it: the page shows it again.
 */
class InsuredInfoCallback extends AccountDataManager.AccountDataCallBack<DtoInsured> {

    private final UIEntityCreateEnterpriseAgencyOrderResult uiEntity;

    InsuredInfoCallback(UIEntityCreateEnterpriseAgencyOrderResult uiEntity, EnterpriseAgencyCreateOrderResultActivity activity) {
        super(activity);
        this.uiEntity = uiEntity;
    }

    @Override
    public void onResult(DtoInsured result) {
        if (uiEntity.activity.isFinishing()) {
            return;
        }
        super.onResult(result);
    }

    @Override
    protected void processResult(DtoInsured result) {
        if (result.isSuccess() && result.item != null) {
            // The stored employee is replaced before updateUI is called.
            uiEntity.entityInsured = result.item;
            uiEntity.updateUI();
        }
    }
}

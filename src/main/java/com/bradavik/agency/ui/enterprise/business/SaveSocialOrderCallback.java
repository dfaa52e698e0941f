/*
 * Handles the answer to saving an order from the order confirmation page. A failure toasts the
 * server's errmsg, and a success calls onSaveSuccess on the confirmation entity.
 */
package com.bradavik.agency.ui.enterprise.business;

import com.bradavik.agency.api.AgencyOrderService;
import com.bradavik.agency.dto.DtoResult;
import com.bradavik.agency.util.DialogUtils;

/**
 * The order was saved: what follows a save runs; otherwise the server's reason is shown.
 */
class SaveSocialOrderCallback extends AgencyOrderService.AgencyOrderServiceCallBack<DtoResult> {

    private final UIEntityCreateEnterpriseAgencyOrderResult uiEntity;

    SaveSocialOrderCallback(UIEntityCreateEnterpriseAgencyOrderResult uiEntity, EnterpriseAgencyCreateOrderResultActivity activity) {
        super(activity);
        this.uiEntity = uiEntity;
    }

    @Override
    protected void processResult(DtoResult result) {
        // After a failure the entity is not touched. With no onResult override, the answer is
        // processed even while the page is finishing.
        if (!result.isSuccess()) {
            DialogUtils.showToast(context, result.errmsg);
            return;
        }
        uiEntity.onSaveSuccess();
    }
}

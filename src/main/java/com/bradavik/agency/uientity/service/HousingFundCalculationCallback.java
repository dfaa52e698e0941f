/*
 * Handles the housing-fund payment calculation reply: a failure toasts errmsg and stays on the
 * form, while a success hands the whole payment detail to startResultActivity.
 */
package com.bradavik.agency.uientity.service;

import com.bradavik.agency.api.AgencyOrderService;
import com.bradavik.agency.dto.DtoBaseNumberPaymentDetail;
import com.bradavik.agency.ui.business.agency_order.AgencyCreateOrderActivity;
import com.bradavik.agency.util.DialogUtils;

/**
 * Opens the order summary with the computed payment.
 */
class HousingFundCalculationCallback extends AgencyOrderService.AgencyOrderServiceCallBack<DtoBaseNumberPaymentDetail> {

    private final UIEntityCreateAgencyOrder uiEntity;

    HousingFundCalculationCallback(UIEntityCreateAgencyOrder uiEntity, AgencyCreateOrderActivity activity) {
        super(activity);
        this.uiEntity = uiEntity;
    }

    @Override
    protected void processResult(DtoBaseNumberPaymentDetail result) {
        if (!result.isSuccess()) {
            DialogUtils.showToast(context, result.errmsg);
            return;
        }
        // Only successful replies get here, so the result screen never opens for a failed
        // calculation.
        uiEntity.startResultActivity(result);
    }
}

/*
 * Handles the service-period reply on the order summary page. It stores the period on the UI
 * entity and, once a target city is set, rebuilds the service-fee parameters and redraws the fee
 * section.
 */
package com.bradavik.agency.uientity.service;

import com.bradavik.agency.api.AgencyRecordService2;
import com.bradavik.agency.dto.DtoIsInServicePeriod;
import com.bradavik.agency.ui.business.agency_order.AgencyCreateOrderResultActivity;
import com.bradavik.agency.util.DialogUtils;

/**
 * The service period of the order's month: kept, turned into the service-fee params and shown.
 */
class ServiceFeeInfoCallback extends AgencyRecordService2.AgencyRecordService2CallBack<DtoIsInServicePeriod> {

    private final UIEntityCreateAgencyOrderResult uiEntity;
    private final AgencyCreateOrderResultActivity activity;

    ServiceFeeInfoCallback(UIEntityCreateAgencyOrderResult uiEntity, AgencyCreateOrderResultActivity activity) {
        super(activity);
        this.uiEntity = uiEntity;
        this.activity = activity;
    }

    @Override
    protected void processResult(DtoIsInServicePeriod result) {
        if (!result.isSuccess()) {
            DialogUtils.showToast(context, result.errmsg);
            return;
        }
        uiEntity.dtoIsInServicePeriod = result;
        // The period is stored before this check, so it is kept even when no target city is set;
        // in that case nothing is redrawn.
        if (uiEntity.toEntityCity == null) {
            return;
        }
        // The parameters are filled first and the UI updated second, in that order.
        activity.fillServiceFeeParams();
        activity.updateServiceFeeUi();
    }
}

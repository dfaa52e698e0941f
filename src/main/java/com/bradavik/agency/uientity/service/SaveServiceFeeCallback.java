package com.bradavik.agency.uientity.service;

import com.bradavik.agency.api.AgencyRecordService2;
import com.bradavik.agency.dto.DtoResult;
import com.bradavik.agency.observer.AccountObserverManager;
import com.bradavik.agency.ui.business.agency_order.AgencyCreateOrderResultActivity;
import com.bradavik.agency.util.DialogUtils;

/**
 * The service period ordered with the agency order: the account screens are told (the amount owed
 * changed); a refusal is shown.
 */
class SaveServiceFeeCallback extends AgencyRecordService2.AgencyRecordService2CallBack<DtoResult> {

    private final AgencyCreateOrderResultActivity activity;

    SaveServiceFeeCallback(UIEntityCreateAgencyOrderResult uiEntity, AgencyCreateOrderResultActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    protected void processResult(DtoResult result) {
        if (!result.isSuccess()) {
            DialogUtils.showToast(context, result.errmsg);
        }
        AccountObserverManager.getInstance().notifyObservers(activity);
    }
}

package com.bradavik.agency.uientity.service;

import com.bradavik.agency.api.AgencyOrderService;
import com.bradavik.agency.dto.DtoServiceConfiguration;
import com.bradavik.agency.ui.business.agency_order.AgencyCreateOrderActivity;
import com.bradavik.agency.util.DialogUtils;

/**
 * Keeps the deduction deadlines of the chosen scheme and works out the payment months.
 */
class IncomeTaxConfigCallback extends AgencyOrderService.AgencyOrderServiceCallBack<DtoServiceConfiguration> {

    private final UIEntityCreateAgencyOrder uiEntity;
    private final AgencyCreateOrderActivity activity;

    IncomeTaxConfigCallback(UIEntityCreateAgencyOrder uiEntity, AgencyCreateOrderActivity activity) {
        super(activity);
        this.uiEntity = uiEntity;
        this.activity = activity;
    }

    @Override
    protected void processResult(DtoServiceConfiguration result) {
        if (!result.isSuccess() || result.item == null) {
            DialogUtils.showToast(context, result.isSuccess() ? "配置读取失败，请联系社保顾问" : result.errmsg);
            return;
        }
        uiEntity.entityServiceConfiguration = result.item;
        // Income tax has no new-join choice: the months follow the transfer deadline.
        uiEntity.calcMonth(0);
    }
}

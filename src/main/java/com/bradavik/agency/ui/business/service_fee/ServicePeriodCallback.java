/*
 * Takes the server's detail of a service period for the qualification page. A success is stored as
 * periodDetail and then bound to the views; a failure shows errmsg or the default text.
 */
package com.bradavik.agency.ui.business.service_fee;

import android.content.Context;
import android.text.TextUtils;

import com.bradavik.agency.api.AgencyRecordService2;
import com.bradavik.agency.dto.DtoServicePeriodDetail;
import com.bradavik.agency.util.DialogUtils;

/**
 * The service period as the server has it: shown on the qualification page.
 */
class ServicePeriodCallback extends AgencyRecordService2.AgencyRecordService2CallBack<DtoServicePeriodDetail> {

    private final ServiceFeeQualifiedDetailActivity activity;

    ServicePeriodCallback(ServiceFeeQualifiedDetailActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void processResult(DtoServicePeriodDetail result) {
        // Answers that come after the page has started closing are ignored.
        if (activity.isFinishing()) {
            return;
        }
        // A success is accepted without checking any of its fields.
        if (!result.isSuccess()) {
            DialogUtils.showToast(context, TextUtils.isEmpty(result.errmsg) ? "数据有误，请稍后重试" : result.errmsg);
            return;
        }
        activity.periodDetail = result;
        activity.bindDetail();
    }
}

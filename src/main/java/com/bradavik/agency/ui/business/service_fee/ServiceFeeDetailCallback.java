/*
 * Takes the server's answer for one service-fee order and hands it to the detail page. A good
 * answer is stored on the activity and then bound; a bad one only shows a toast.
 */
package com.bradavik.agency.ui.business.service_fee;

import android.content.Context;
import android.text.TextUtils;

import com.bradavik.agency.api.AgencyRecordService2;
import com.bradavik.agency.dto.DtoServiceFeeOrderDetail;
import com.bradavik.agency.util.DialogUtils;

/**
 * The service-fee order as the server has it: shown on the detail page.
 */
class ServiceFeeDetailCallback extends AgencyRecordService2.AgencyRecordService2CallBack<DtoServiceFeeOrderDetail> {

    private final ServiceFeeOrderDetailActivity activity;

    ServiceFeeDetailCallback(ServiceFeeOrderDetailActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void processResult(DtoServiceFeeOrderDetail result) {
        // An answer that arrives after the page has started closing is dropped.
        if (activity.isFinishing()) {
            return;
        }
        if (!result.isSuccess() || result.item == null) {
            // A success with no item gets the default message, as does a failure with an empty
            // errmsg.
            DialogUtils.showToast(context, result.isSuccess() || TextUtils.isEmpty(result.errmsg)
                    ? "数据有误，请刷新列表并重试" : result.errmsg);
            return;
        }
        activity.detailDto = result;
        activity.bindDetail();
    }
}

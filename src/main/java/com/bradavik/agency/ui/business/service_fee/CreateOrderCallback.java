package com.bradavik.agency.ui.business.service_fee;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.bradavik.agency.api.AgencyRecordService2;
import com.bradavik.agency.dto.DtoResult;
import com.bradavik.agency.util.DialogUtils;

/**
 * The service period is bought: the caller gets the params back with a reload flag, the order
 * list reloads on its next resume, and the page closes.
 */
class CreateOrderCallback extends AgencyRecordService2.AgencyRecordService2CallBack<DtoResult> {

    private final ServiceFeeOrderCreateActivity activity;

    CreateOrderCallback(ServiceFeeOrderCreateActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void processResult(DtoResult result) {
        if (!result.isSuccess()) {
            DialogUtils.showToast(context, TextUtils.isEmpty(result.errmsg) ? "保存失败,请稍后重试" : result.errmsg);
            return;
        }
        DialogUtils.showToast(context, "已保存");
        ServiceFeeOrderListActivity.needRefresh = true;
        activity.setResult(Activity.RESULT_OK, new Intent().putExtra("needRefresh", true)
                .putExtra("entityServiceFeeParams", activity.feeParams));
        activity.finish();
    }
}

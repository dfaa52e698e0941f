package com.bradavik.agency.ui.enterprise;

import android.content.Context;

import com.bradavik.agency.api.ApiService;
import com.bradavik.agency.dto.DtoResult;
import com.bradavik.agency.util.DialogUtils;

/**
 * The work order (of no hosting account) submitted: the VIP screen's periods reload when shown and
 * the form closes; a refusal is told.
 */
class WorkOrderDirectCallback extends ApiService.ApiServiceCallBack<DtoResult> {
    private final WorkOrderApplicationActivity activity;

    WorkOrderDirectCallback(WorkOrderApplicationActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void processResult(DtoResult result) {
        if (result.isSuccess()) {
            DialogUtils.showToast(context, "提交成功");
            SeniorVipEnterpriseActivity.needReload = true;
            activity.finish();
        } else {
            DialogUtils.showToast(context, result.errmsg);
        }
    }
}

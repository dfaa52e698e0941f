package com.bradavik.agency.ui.employee;

import android.content.Context;

import com.bradavik.agency.api.EnterpriseApi;
import com.bradavik.agency.dto.DtoResult;
import com.bradavik.agency.util.DialogUtils;

/**
 * The employee's record was saved: the record screen reloads when it shows again, and this one
 * finishes.
 */
class UpdateInsuredCallback extends EnterpriseApi.EnterpriseApiCallBack<DtoResult> {

    private final UpdateEmployeeMyInfoActivity host;

    UpdateInsuredCallback(UpdateEmployeeMyInfoActivity host, Context context) {
        super(context);
        this.host = host;
    }

    @Override
    protected void processResult(DtoResult result) {
        if (result.isSuccess()) {
            DialogUtils.showToast(context, "保存成功");
            EmployeeMyInfoActivity.needRefresh = true;
            host.finish();
        } else {
            DialogUtils.showToast(context, result.errmsg);
        }
    }
}

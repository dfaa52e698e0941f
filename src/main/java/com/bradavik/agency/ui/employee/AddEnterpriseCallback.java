/*
 * Handles the save-employer reply. Success toasts "保存成功", sets the static reload flags on
 * MyEnterpriseListActivity and AddToEnterpriseDetailActivity, and closes the form.
 */
package com.bradavik.agency.ui.employee;

import android.content.Context;

import com.bradavik.agency.api.EnterpriseApi;
import com.bradavik.agency.dto.DtoResult;
import com.bradavik.agency.util.DialogUtils;

/**
 * The employer was saved: the enterprise screens reload and this one finishes.
 */
class AddEnterpriseCallback extends EnterpriseApi.EnterpriseApiCallBack<DtoResult> {

    private final FillEnterpriseInformationActivity host;

    AddEnterpriseCallback(FillEnterpriseInformationActivity host, Context context) {
        super(context);
        this.host = host;
    }

    @Override
    protected void processResult(DtoResult result) {
        if (result.isSuccess()) {
            DialogUtils.showToast(context, "保存成功");
            // Both flags are set before finish(), while this screen is still in front.
            MyEnterpriseListActivity.needReload = true;
            AddToEnterpriseDetailActivity.needRefresh = true;
            host.finish();
        } else {
            // Failure keeps the form open with its input, so the data can be resubmitted.
            DialogUtils.showToast(context, result.errmsg);
        }
    }
}

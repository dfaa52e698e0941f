package com.bradavik.agency.ui.enterprise;

import android.app.Activity;
import android.content.Context;

import com.bradavik.agency.api.EnterpriseApi;
import com.bradavik.agency.dto.DtoResult;
import com.bradavik.agency.util.DialogUtils;

/**
 * The answer to creating an enterprise: on success the form closes with RESULT_OK, so the page
 * that opened it reloads the enterprises.
 */
class CreateEnterpriseCallback extends EnterpriseApi.EnterpriseApiCallBack<DtoResult> {

    private final EnterpriseCreateActivity activity;

    CreateEnterpriseCallback(EnterpriseCreateActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void processResult(DtoResult result) {
        if (!result.isSuccess()) {
            DialogUtils.showToast(context, result.errmsg);
            return;
        }
        DialogUtils.showToast(context, "企业创建成功");
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}

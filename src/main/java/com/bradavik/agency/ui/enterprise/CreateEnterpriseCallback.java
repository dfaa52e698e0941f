package com.bradavik.agency.ui.enterprise;

import android.app.Activity;
import android.content.Context;

import com.bradavik.agency.api.EnterpriseApi;
import com.bradavik.agency.dto.DtoResult;
import com.bradavik.agency.ui.service.ServiceFragment;
import com.bradavik.agency.util.DialogUtils;

/**
 * The answer to creating an enterprise: on success the form closes with RESULT_OK (the page that
 * opened it closes too), the service tab reloads the enterprises on its return and the enterprise
 * list is loaded again for identity choice.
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
        ServiceFragment.needRefresh = true;
        EnterpriseApi.getInstance().loadEnterpriseInfo(new CreatedEnterpriseListCallback(context));
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}

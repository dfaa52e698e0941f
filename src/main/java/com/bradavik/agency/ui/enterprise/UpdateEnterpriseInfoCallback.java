package com.bradavik.agency.ui.enterprise;

import android.content.Context;

import com.bradavik.agency.api.AccountDataManager;
import com.bradavik.agency.dto.DtoResult;
import com.bradavik.agency.util.DialogUtils;

/**
 * The answer to saving one field of the enterprise's data: on success the management screen
 * reloads and the editor closes.
 */
class UpdateEnterpriseInfoCallback extends AccountDataManager.AccountDataCallBack<DtoResult> {

    private final UpdateEnterpriseInfoActivity activity;

    UpdateEnterpriseInfoCallback(UpdateEnterpriseInfoActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void processResult(DtoResult result) {
        if (!result.isSuccess()) {
            DialogUtils.showToast(context, result.errmsg);
            return;
        }
        DialogUtils.showToast(context, "修改成功");
        EnterpriseManageActivity.needRefresh = true;
        activity.finish();
    }
}

package com.bradavik.agency.ui.enterprise;

import android.content.Context;
import android.content.Intent;

import com.bradavik.agency.api.AccountDataManager;
import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.dto.DtoResult;
import com.bradavik.agency.util.ActivityRegistry;
import com.bradavik.agency.util.DialogUtils;

/**
 * The answer to the last step of the authentication: on success the enterprise is waiting for
 * review (status 1), the settings reload, the status page opens and the steps close.
 */
class SubmitAuthInfoHandler extends AccountDataManager.AccountDataCallBack<DtoResult> {

    private final EnterpriseLegalPersonInfoActivity activity;

    SubmitAuthInfoHandler(EnterpriseLegalPersonInfoActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void processResult(DtoResult result) {
        if (!result.isSuccess()) {
            DialogUtils.showToast(context, result.errmsg);
            return;
        }
        if (BaseApplication.enterpriseHomeInfo != null) {
            BaseApplication.enterpriseHomeInfo.uthStatus = 1;
        }
        EnterpriseSettingFragment.needRefresh = true;
        activity.startActivity(new Intent(activity, EnterpriseAuthenticationActivity.class));
        ActivityRegistry.getInstance().finishAll();
    }
}

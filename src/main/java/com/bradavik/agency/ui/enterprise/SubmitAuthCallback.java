/*
 * Once the server accepts the licence data, opens EnterprisePapersInfoActivity with the
 * enterprise's orgId and the companyAuthInfo filled in earlier by LoadAuthInfoCallback. A refusal
 * toasts errmsg and keeps the user on the licence step.
 */
package com.bradavik.agency.ui.enterprise;

import android.content.Context;
import android.content.Intent;

import com.bradavik.agency.api.AccountDataManager;
import com.bradavik.agency.dto.DtoResult;
import com.bradavik.agency.util.DialogUtils;

/**
 * The answer to the licence step: on success the next step, the pictures, opens with what was
 * sent.
 */
class SubmitAuthCallback extends AccountDataManager.AccountDataCallBack<DtoResult> {

    private final AuthenticationBusinessLicenseActivity activity;

    SubmitAuthCallback(AuthenticationBusinessLicenseActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void processResult(DtoResult result) {
        if (!result.isSuccess()) {
            DialogUtils.showToast(context, result.errmsg);
            return;
        }
        // The licence activity is not finished here, so it stays on the back stack beneath the
        // pictures step.
        activity.startActivity(new Intent(activity, EnterprisePapersInfoActivity.class)
                .putExtra("orgID", activity.orgId)
                .putExtra("dtoCompanyAuthInfoData", activity.companyAuthInfo));
    }
}

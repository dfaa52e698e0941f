/*
 * A successful answer is stored in authInfo before showDetail is called, so showDetail can read
 * it. A failed answer only toasts the server's errmsg and leaves the status screen's earlier data
 * in place.
 */
package com.bradavik.agency.ui.enterprise;

import android.content.Context;

import com.bradavik.agency.api.AccountDataManager;
import com.bradavik.agency.dto.DtoCompanyAuthInfo;
import com.bradavik.agency.util.DialogUtils;

/**
 * The enterprise's authentication for the status screen.
 */
class LoadDetailCallback extends AccountDataManager.AccountDataCallBack<DtoCompanyAuthInfo> {

    private final EnterpriseAuthenticationActivity activity;

    LoadDetailCallback(EnterpriseAuthenticationActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void processResult(DtoCompanyAuthInfo result) {
        if (!result.isSuccess()) {
            DialogUtils.showToast(context, result.errmsg);
            return;
        }
        activity.authInfo = result;
        activity.showDetail();
    }
}

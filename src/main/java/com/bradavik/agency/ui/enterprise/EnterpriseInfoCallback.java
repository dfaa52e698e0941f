package com.bradavik.agency.ui.enterprise;

import android.content.Context;

import com.bradavik.agency.api.AccountDataManager;
import com.bradavik.agency.dto.DtoEnterpriseManageInfo;
import com.bradavik.agency.util.DialogUtils;

/**
 * The enterprise's registered data for the service page: once the server knows the enterprise,
 * the page asks for the administrator's home summary, which then opens the service page.
 */
class EnterpriseInfoCallback extends AccountDataManager.AccountDataCallBack<DtoEnterpriseManageInfo> {
    private final EnterpriseServiceWebFragment fragment;

    EnterpriseInfoCallback(EnterpriseServiceWebFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    protected void processResult(DtoEnterpriseManageInfo result) {
        if (!fragment.isAdded()) {
            return;
        }
        if (!result.isSuccess()) {
            DialogUtils.showToast(context, result.errmsg);
            return;
        }
        fragment.loadEnterpriseInfo();
    }
}

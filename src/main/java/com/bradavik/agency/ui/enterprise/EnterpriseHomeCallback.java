package com.bradavik.agency.ui.enterprise;

import android.content.Context;

import com.bradavik.agency.api.AccountDataManager;
import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.dto.DtoEnterpriseHomeInfo;
import com.bradavik.agency.util.DialogUtils;

/**
 * The administrator's home summary: kept for the other tabs (the settings tab redraws from it)
 * and then the service page is opened with the enterprise token.
 */
class EnterpriseHomeCallback extends AccountDataManager.AccountDataCallBack<DtoEnterpriseHomeInfo> {
    private final EnterpriseServiceWebFragment fragment;

    EnterpriseHomeCallback(EnterpriseServiceWebFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    protected void processResult(DtoEnterpriseHomeInfo result) {
        if (!fragment.isAdded()) {
            return;
        }
        if (!result.isSuccess()) {
            DialogUtils.showToast(context, result.errmsg);
            return;
        }
        fragment.dtoEnterpriseHomeInfo = result;
        BaseApplication.enterpriseHomeInfo = result;
        EnterpriseSettingFragment.needRefresh = true;
        fragment.setWebViewContent(result);
    }
}

package com.bradavik.agency.ui.enterprise;

import android.content.Context;

import com.bradavik.agency.api.InsuranceDataManager;
import com.bradavik.agency.dto.DtoOldAccount;
import com.bradavik.agency.util.DialogUtils;

/**
 * The answer whether the enterprise has an account kept from the old service; a refused request
 * is told to the user.
 */
class OldAccountInfoCallback extends InsuranceDataManager.InsuranceDataCallBack<DtoOldAccount> {
    private final EnterpriseServiceWebFragment fragment;

    OldAccountInfoCallback(EnterpriseServiceWebFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    protected void processResult(DtoOldAccount result) {
        if (fragment.isAdded() && !result.isSuccess()) {
            DialogUtils.showToast(context, result.errmsg);
        }
    }
}

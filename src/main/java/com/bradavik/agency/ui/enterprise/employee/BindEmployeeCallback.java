package com.bradavik.agency.ui.enterprise.employee;

import android.content.Context;

import com.bradavik.agency.api.AccountDataManager;
import com.bradavik.agency.dto.DtoResult;
import com.bradavik.agency.util.DialogUtils;

/**
 * The applicant is bound: the staff list and its application badge reload when shown again, and
 * the dialog asks what to do next.
 */
class BindEmployeeCallback extends AccountDataManager.AccountDataCallBack<DtoResult> {
    private final ChooseBindEmployeeActivity activity;

    BindEmployeeCallback(ChooseBindEmployeeActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void processResult(DtoResult result) {
        if (activity.isFinishing()) {
            return;
        }
        if (!result.isSuccess()) {
            DialogUtils.showToast(context, result.errmsg);
            return;
        }
        EnterpriseEmployeeManagementFragment.needRefresh = true;
        EnterpriseEmployeeManagementFragment.needRefreshApplication = true;
        activity.showBindDialog();
    }
}

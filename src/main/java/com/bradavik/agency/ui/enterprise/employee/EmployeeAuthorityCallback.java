package com.bradavik.agency.ui.enterprise.employee;

import android.content.Context;

import com.bradavik.agency.api.AccountDataManager;
import com.bradavik.agency.dto.DtoInsured;

/**
 * What the administrator may do with the employee: kept by the details screen, which shows the
 * matching menu rows once the employee is loaded.
 */
class EmployeeAuthorityCallback extends AccountDataManager.AccountDataCallBack<DtoInsured> {
    private final EnterpriseEmployeeDetailsActivity activity;

    EmployeeAuthorityCallback(EnterpriseEmployeeDetailsActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void processResult(DtoInsured result) {
        if (activity.isFinishing() || !result.isSuccess() || result.itemAuthority == null) {
            return;
        }
        activity.authority = result.itemAuthority;
        if (activity.employee != null && activity.dtoInsured != null) {
            activity.bindData();
        }
    }
}

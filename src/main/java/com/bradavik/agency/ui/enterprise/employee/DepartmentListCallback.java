package com.bradavik.agency.ui.enterprise.employee;

import android.content.Context;

import com.dxl.utils.utils.ListUtils;
import com.bradavik.agency.api.AccountDataManager;
import com.bradavik.agency.dto.DtoEnterpriseEmployeeList;

/**
 * The departments under the page's department: listed with their check marks, or the empty view
 * when there are none (or the server cannot be reached).
 */
class DepartmentListCallback extends AccountDataManager.AccountDataCallBack<DtoEnterpriseEmployeeList> {
    private final DepartmentSettingActivity activity;

    DepartmentListCallback(DepartmentSettingActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onResult(DtoEnterpriseEmployeeList result) {
        if (activity.isFinishing()) {
            return;
        }
        super.onResult(result);
        if (result == null) {
            activity.showEmptyView();
        }
    }

    @Override
    protected void processResult(DtoEnterpriseEmployeeList result) {
        if (result.isSuccess() && !ListUtils.isEmpty(result.groupList)) {
            activity.showEmployeeGroups(result);
        } else {
            activity.showEmptyView();
        }
    }
}

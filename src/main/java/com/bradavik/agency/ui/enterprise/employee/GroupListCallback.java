package com.bradavik.agency.ui.enterprise.employee;

import android.content.Context;

import com.dxl.utils.utils.ListUtils;
import com.bradavik.agency.api.AccountDataManager;
import com.bradavik.agency.dto.DtoEnterpriseEmployeeList;

/**
 * The sub-departments of the managed department, or the empty view (with the delete button for
 * a department that is not the enterprise itself) when it has none.
 */
class GroupListCallback extends AccountDataManager.AccountDataCallBack<DtoEnterpriseEmployeeList> {
    private final EnterpriseDepartmentManagementActivity activity;

    GroupListCallback(EnterpriseDepartmentManagementActivity activity, Context context) {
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
            activity.showEmpty();
        }
    }

    @Override
    protected void processResult(DtoEnterpriseEmployeeList result) {
        if (result.isSuccess() && !ListUtils.isEmpty(result.groupList)) {
            activity.showGroups(result);
        } else {
            activity.showEmpty();
        }
    }
}

package com.bradavik.agency.ui.enterprise.employee;

import android.content.Context;

import com.bradavik.agency.api.AccountDataManager;
import com.bradavik.agency.dto.DtoEnterpriseEmployeeList;

/**
 * One page of the staff screen's list (or its search results): shown by the screen; an empty,
 * refused or unreachable answer shows the empty state.
 */
class EmployeeListCallback extends AccountDataManager.AccountDataCallBack<DtoEnterpriseEmployeeList> {
    private final EnterpriseEmployeeManagementActivity activity;
    private final int pageIndex;
    private final int groupId;

    EmployeeListCallback(EnterpriseEmployeeManagementActivity activity, Context context, int pageIndex, int groupId) {
        super(context);
        this.activity = activity;
        this.pageIndex = pageIndex;
        this.groupId = groupId;
    }

    @Override
    public void onResult(DtoEnterpriseEmployeeList result) {
        if (activity.isFinishing()) {
            return;
        }
        super.onResult(result);
        if (result == null) {
            activity.refreshList();
        }
    }

    @Override
    protected void processResult(DtoEnterpriseEmployeeList result) {
        if (result.isSuccess()) {
            activity.onEmployeeListLoaded(result);
        } else {
            activity.refreshList();
        }
    }
}

package com.bradavik.agency.ui.enterprise.business;

import android.content.Context;

import com.dxl.utils.utils.ListUtils;
import com.bradavik.agency.api.AccountDataManager;
import com.bradavik.agency.dto.DtoEnterpriseEmployeeList;

/**
 * One page of the employees (and departments) of a group, or the search results: shown by the
 * screen; an empty, refused or unreachable answer shows the empty state.
 */
class EmployeeListCallback extends AccountDataManager.AccountDataCallBack<DtoEnterpriseEmployeeList> {
    private final EnterpriseEmployeeSelectActivity activity;
    private final int groupId;

    EmployeeListCallback(EnterpriseEmployeeSelectActivity activity, Context context, int groupId) {
        super(context);
        this.activity = activity;
        this.groupId = groupId;
    }

    @Override
    public void onResult(DtoEnterpriseEmployeeList result) {
        if (activity.isFinishing()) {
            return;
        }
        super.onResult(result);
        if (result == null) {
            activity.showEmptyState();
        }
    }

    @Override
    protected void processResult(DtoEnterpriseEmployeeList result) {
        if (result.isSuccess() && (!ListUtils.isEmpty(result.itemList) || !ListUtils.isEmpty(result.groupList))) {
            activity.showEmployeeList(result);
        } else {
            activity.showEmptyState();
        }
    }
}

package com.bradavik.agency.ui.enterprise.employee;

import android.content.Context;

import com.bradavik.agency.api.AccountDataManager;
import com.bradavik.agency.dto.DtoEnterpriseEmployeeList;

/**
 * One page of the staff list (or the search results): shown by the fragment; an empty, refused
 * or unreachable answer shows the empty state.
 */
class LoadDataCallback extends AccountDataManager.AccountDataCallBack<DtoEnterpriseEmployeeList> {
    private final EnterpriseEmployeeManagementFragment fragment;
    private final int pageIndex;
    private final int groupId;

    LoadDataCallback(EnterpriseEmployeeManagementFragment fragment, Context context, int pageIndex, int groupId) {
        super(context);
        this.fragment = fragment;
        this.pageIndex = pageIndex;
        this.groupId = groupId;
    }

    @Override
    public void onResult(DtoEnterpriseEmployeeList result) {
        if (!fragment.isAdded()) {
            return;
        }
        super.onResult(result);
        if (result == null) {
            fragment.failureLoadData();
        }
    }

    @Override
    protected void processResult(DtoEnterpriseEmployeeList result) {
        if (result.isSuccess()) {
            fragment.successLoadData(result);
        } else {
            fragment.failureLoadData();
        }
    }
}

package com.bradavik.agency.ui.enterprise.employee;

import android.content.Context;

import com.bradavik.agency.api.AccountDataManager;
import com.bradavik.agency.dto.DtoResult;
import com.bradavik.agency.util.DialogUtils;

/**
 * The answer to an action on the employee (delete, set quit, recover, unbind): the staff list
 * reloads when shown again; a deleted employee's screen closes, otherwise it reloads.
 */
class EmployeeActionCallback extends AccountDataManager.AccountDataCallBack<DtoResult> {
    private final EnterpriseEmployeeDetailsActivity activity;
    private final boolean deleted;

    EmployeeActionCallback(EnterpriseEmployeeDetailsActivity activity, Context context, boolean deleted) {
        super(context);
        this.activity = activity;
        this.deleted = deleted;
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
        if (deleted) {
            DialogUtils.showToast(context, "删除成功");
            activity.finish();
        } else {
            DialogUtils.showToast(context, "操作成功");
            activity.loadEmployeeDetail();
        }
    }
}

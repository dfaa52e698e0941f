/*
 * Handles the answer to adding a sub-department. A form that is finishing ignores it. A failure
 * toasts the server's message and keeps the form open. A success toasts 添加成功, sets the department
 * screen's and the staff fragment's static reload flags and closes the form.
 */
package com.bradavik.agency.ui.enterprise.employee;

import android.content.Context;

import com.bradavik.agency.api.AccountDataManager;
import com.bradavik.agency.dto.DtoResult;
import com.bradavik.agency.util.DialogUtils;

/**
 * The new sub-department is saved: the department and staff lists reload and the form closes.
 */
class AddSubDepartmentCallback extends AccountDataManager.AccountDataCallBack<DtoResult> {
    private final AddSubDepartmentActivity activity;

    AddSubDepartmentCallback(AddSubDepartmentActivity activity, Context context) {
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
        DialogUtils.showToast(context, "添加成功");
        // Both flags are set, because a new department can change the department screen and the
        // staff list alike.
        EnterpriseDepartmentManagementActivity.reloadOnResume = true;
        EnterpriseEmployeeManagementFragment.needRefresh = true;
        activity.finish();
    }
}

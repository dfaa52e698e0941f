/*
 * Handles the answer to deleting a department. Success raises the static reload flags of the
 * department management screen and the staff list, then closes the deleted department's screen.
 */
package com.bradavik.agency.ui.enterprise.employee;

import android.content.Context;

import com.bradavik.agency.api.AccountDataManager;
import com.bradavik.agency.dto.DtoResult;
import com.bradavik.agency.util.DialogUtils;

/**
 * The department is deleted: its screen closes and the one above it reloads its list.
 */
class DeleteGroupCallback extends AccountDataManager.AccountDataCallBack<DtoResult> {
    private final EnterpriseDepartmentManagementActivity activity;

    DeleteGroupCallback(EnterpriseDepartmentManagementActivity activity, Context context) {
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
        DialogUtils.showToast(context, "删除成功");
        // reloadOnResume is static, so the management screen below, which is of the same class,
        // sees this flag when it resumes.
        EnterpriseDepartmentManagementActivity.reloadOnResume = true;
        EnterpriseEmployeeManagementFragment.needRefresh = true;
        // Only this screen closes; the one underneath it stays and reloads from the flag.
        activity.finish();
    }
}

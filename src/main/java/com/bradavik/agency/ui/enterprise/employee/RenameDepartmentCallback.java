/*
 * Handles the rename answer for the sub-department screen. On failure it shows the server's
 * message and the screen stays open. On success it returns the new name as the extra "groupName"
 * with RESULT_OK, raises two static refresh flags and finishes the screen.
 */
package com.bradavik.agency.ui.enterprise.employee;

import android.content.Context;
import android.app.Activity;
import android.content.Intent;

import com.bradavik.agency.api.AccountDataManager;
import com.bradavik.agency.dto.DtoResult;
import com.bradavik.agency.util.DialogUtils;

/**
 * The department is renamed: the new name goes back to the department screen, which shows it.
 */
class RenameDepartmentCallback extends AccountDataManager.AccountDataCallBack<DtoResult> {
    private final AddSubDepartmentActivity activity;
    /**
     * This is the name sent in the rename request. It is kept here so the success branch can
     * return it without reading anything from the answer.
     */
    private final String name;

    RenameDepartmentCallback(AddSubDepartmentActivity activity, Context context, String name) {
        super(context);
        this.activity = activity;
        this.name = name;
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
        DialogUtils.showToast(context, "修改成功");
        // setResult comes before finish so that the calling screen receives the result.
        activity.setResult(Activity.RESULT_OK, new Intent().putExtra("groupName", name));
        EnterpriseDepartmentManagementActivity.reloadOnResume = true;
        EnterpriseEmployeeManagementFragment.needRefresh = true;
        activity.finish();
    }
}

/*
 * Handles the answer to adding an employee. A form that is finishing ignores it. A failure toasts
 * the server's message and keeps the form open. A success toasts 添加成功, sets the fragment's
 * needRefresh flag and closes the form.
 */
package com.bradavik.agency.ui.enterprise.employee;

import android.content.Context;

import com.bradavik.agency.api.AccountDataManager;
import com.bradavik.agency.dto.DtoResult;
import com.bradavik.agency.util.DialogUtils;

/**
 * The new employee is saved: the staff list reloads when shown again and the form closes.
 */
class AddEmployeeCallback extends AccountDataManager.AccountDataCallBack<DtoResult> {
    private final AddNewEmployeeActivity activity;

    AddEmployeeCallback(AddNewEmployeeActivity activity, Context context) {
        super(context);
        this.activity = activity;

    }

    @Override
    protected void processResult(DtoResult result) {
        // The check sits in processResult, so a closed form gets neither a toast nor the flag.
        if (activity.isFinishing()) {
            return;
        }
        if (!result.isSuccess()) {
            DialogUtils.showToast(context, result.errmsg);
            return;
        }
        DialogUtils.showToast(context, "添加成功");
        // needRefresh is a static flag, so it is set without any reference to the fragment itself.
        EnterpriseEmployeeManagementFragment.needRefresh = true;
        activity.finish();
    }
}

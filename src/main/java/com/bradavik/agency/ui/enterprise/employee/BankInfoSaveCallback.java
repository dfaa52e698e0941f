/*
 * Handles the server's answer to saving the bank form. On success it raises the static reload
 * flags read by the employee's two screens and then closes the form.
 */
package com.bradavik.agency.ui.enterprise.employee;

import android.content.Context;

import com.bradavik.agency.api.AccountDataManager;
import com.bradavik.agency.dto.DtoResult;
import com.bradavik.agency.util.DialogUtils;

/**
 * The employee's changed data is saved: the employee's pages reload when shown again and the form closes.
 */
class BankInfoSaveCallback extends AccountDataManager.AccountDataCallBack<DtoResult> {
    private final UpdateBankInfoActivity activity;

    BankInfoSaveCallback(UpdateBankInfoActivity activity, Context context) {
        super(context);
        this.activity = activity;

    }

    @Override
    protected void processResult(DtoResult result) {
        // The answer can arrive after the form has started closing; returning here leaves that
        // screen untouched.
        if (activity.isFinishing()) {
            return;
        }
        // On a refusal the form stays open with what was typed, so the user can correct it and
        // save again.
        if (!result.isSuccess()) {
            DialogUtils.showToast(context, result.errmsg);
            return;
        }
        DialogUtils.showToast(context, "保存成功");
        EmployeeDetailInfoActivity.reloadOnResume = true;
        EnterpriseEmployeeDetailsActivity.needRefreshDetail = true;
        activity.finish();
    }
}

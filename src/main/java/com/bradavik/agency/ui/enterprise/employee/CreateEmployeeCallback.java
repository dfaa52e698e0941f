/*
 * Runs after the server creates an employee for the applicant. The new id is stored as the page's
 * selectedId, and bindInsured is called so the bind uses it.
 */
package com.bradavik.agency.ui.enterprise.employee;

import android.content.Context;

import com.bradavik.agency.api.AccountDataManager;
import com.bradavik.agency.dto.DtoResult;
import com.bradavik.agency.util.DialogUtils;

/**
 * The employee made for the applicant (its id is data[0]): the applicant is bound to it.
 */
class CreateEmployeeCallback extends AccountDataManager.AccountDataCallBack<DtoResult> {
    private final ChooseBindEmployeeActivity activity;

    CreateEmployeeCallback(ChooseBindEmployeeActivity activity, Context context) {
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
        // The staff list is flagged before the id check because, once the server reports success,
        // the employee exists even if no id came back.
        EnterpriseEmployeeManagementFragment.needRefresh = true;
        if (result.data == null || result.data.length == 0) {
            DialogUtils.showToast(context, "数据有误,请稍后重试!");
            return;
        }
        // data[0] must be a decimal integer string; Integer.parseInt throws NumberFormatException
        // otherwise.
        activity.selectedId = Integer.parseInt(result.data[0]);
        activity.bindInsured();
    }
}

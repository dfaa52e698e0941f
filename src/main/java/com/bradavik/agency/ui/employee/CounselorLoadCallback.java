/*
 * Stores the counselor info in the application-wide BaseApplication.counselorInfo when the request
 * succeeds. A failed result is dropped without notice, and any earlier value stays in place.
 */
package com.bradavik.agency.ui.employee;

import android.content.Context;

import com.bradavik.agency.api.EnterpriseApi;
import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.dto.DtoCounselorInfo;

/**
 * The counselor of the employee's enterprise: kept for the consultation row.
 */
class CounselorLoadCallback extends EnterpriseApi.EnterpriseApiCallBack<DtoCounselorInfo> {

    private final EmployeeServiceActivity activity;

    CounselorLoadCallback(EmployeeServiceActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void processResult(DtoCounselorInfo result) {
        if (result.isSuccess()) {
            // The field is static, so the value outlives this screen.
            BaseApplication.counselorInfo = result;
        }
    }
}

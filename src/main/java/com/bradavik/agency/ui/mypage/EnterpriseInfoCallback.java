package com.bradavik.agency.ui.mypage;

import android.content.Context;
import android.view.View;

import com.bradavik.agency.api.EnterpriseApi;
import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.dto.DtoEmployeeServiceInfo;
import com.bradavik.agency.entity.EntityEmployeeEnterpriseInfo;

/**
 * The person's current state in the enterprise named as the employer. Kept as the employee
 * information; while the application still waits the section says so, otherwise it is redrawn
 * from the new state.
 */
class EnterpriseInfoCallback extends EnterpriseApi.EnterpriseApiCallBack<DtoEmployeeServiceInfo> {

    private final MyPageFragment fragment;

    EnterpriseInfoCallback(MyPageFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    protected void processResult(DtoEmployeeServiceInfo result) {
        if (!result.isSuccess() || !fragment.isAdded()) {
            return;
        }
        EntityEmployeeEnterpriseInfo info = new EntityEmployeeEnterpriseInfo();
        info.vocationalType = result.vocationalType;
        info.orgID = result.orgID;
        info.orgName = result.orgName;
        info.ifPayMember = result.ifPayMember;
        info.ifManagerMember = result.ifManagerMember;
        info.currentStates = result.currentStates;
        BaseApplication.employeeEnterpriseInfo = info;
        if (info.currentStates == 2 && info.vocationalType == 1) {
            // Asking again would only bring the same answer.
            fragment.textCompanyName.setText(info.orgName);
            fragment.textEmployeeStatus.setText("审核中");
            fragment.textEmployeeStatus.setVisibility(View.VISIBLE);
            fragment.btnSetCompanyInfo.setVisibility(View.GONE);
            fragment.btnEnterEnterpriseSpace.setVisibility(View.GONE);
        } else {
            fragment.setEmployeeServiceShow();
        }
    }
}

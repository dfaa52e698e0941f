package com.bradavik.agency.ui.employee;

import android.content.Context;

import com.bradavik.agency.api.EnterpriseApi;
import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.dto.DtoEmployeeInvitationInfo;

/**
 * The enterprise's invitation: kept, and the invitation text built from it.
 */
class InvitationInfoCallback extends EnterpriseApi.EnterpriseApiCallBack<DtoEmployeeInvitationInfo> {

    private final EnterpriseEmployeeListActivity host;

    InvitationInfoCallback(EnterpriseEmployeeListActivity host, Context context) {
        super(context);
        this.host = host;
    }

    @Override
    protected void processResult(DtoEmployeeInvitationInfo result) {
        if (result.isSuccess()) {
            host.invitationInfo = result;
            BaseApplication.employeeInvitationInfo = result;
            host.buildInvitationText();
        }
    }
}

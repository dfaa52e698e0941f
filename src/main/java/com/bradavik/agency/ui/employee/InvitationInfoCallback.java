/*
 * Stores a loaded invitation on whichever screen's constructor created the callback. The join
 * detail keeps it and calls buildInviteText. The directory keeps it, also publishes it as
 * BaseApplication.employeeInvitationInfo, and calls buildInvitationText. A failed answer changes
 * nothing on either screen.
 */
package com.bradavik.agency.ui.employee;

import android.content.Context;

import com.bradavik.agency.api.EnterpriseApi;
import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.dto.DtoEmployeeInvitationInfo;

/**
 * The enterprise's invitation (for the directory or the join detail): kept, and the invitation
 * text built from it.
 */
class InvitationInfoCallback extends EnterpriseApi.EnterpriseApiCallBack<DtoEmployeeInvitationInfo> {

    private final EnterpriseEmployeeListActivity host;
    private final AddToEnterpriseDetailActivity detailHost;

    InvitationInfoCallback(EnterpriseEmployeeListActivity host, Context context) {
        super(context);
        this.host = host;
        this.detailHost = null;
    }

    InvitationInfoCallback(AddToEnterpriseDetailActivity detailHost, Context context) {
        super(context);
        this.host = null;
        this.detailHost = detailHost;
    }

    @Override
    protected void processResult(DtoEmployeeInvitationInfo result) {
        // Each constructor sets exactly one of host and detailHost, so testing detailHost picks
        // the branch. The directory path below relies on host being set.
        if (detailHost != null) {
            if (result.isSuccess()) {
                detailHost.invitationInfo = result;
                detailHost.buildInviteText();
            }
            return;
        }
        if (result.isSuccess()) {
            host.invitationInfo = result;
            BaseApplication.employeeInvitationInfo = result;
            host.buildInvitationText();
        }
    }
}

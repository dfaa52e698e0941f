/*
 * Delivers the enterprise's invitation answer to whichever host built this callback. Each
 * constructor fills one of fragment and activity and leaves the other null, and processResult uses
 * that to choose its branch. A failed answer is dropped. A host that is detached or finishing is
 * skipped.
 */
package com.bradavik.agency.ui.enterprise.employee;

import android.content.Context;

import com.bradavik.agency.api.AccountDataManager;
import com.bradavik.agency.dto.DtoEmployeeInvitationInfo;

/**
 * The invitation of the enterprise: kept by the staff list (fragment tab or staff screen), which
 * builds the text and link shared with "邀请员工".
 */
class InvitationInfoCallback extends AccountDataManager.AccountDataCallBack<DtoEmployeeInvitationInfo> {
    private final EnterpriseEmployeeManagementFragment fragment;
    private final EnterpriseEmployeeManagementActivity activity;

    InvitationInfoCallback(EnterpriseEmployeeManagementFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
        this.activity = null;
    }

    InvitationInfoCallback(EnterpriseEmployeeManagementActivity activity, Context context) {
        super(context);
        this.fragment = null;
        this.activity = activity;
    }

    @Override
    protected void processResult(DtoEmployeeInvitationInfo result) {
        // On an unsuccessful answer nothing changes, so the host keeps any invitation it already
        // held.
        if (!result.isSuccess()) {
            return;
        }
        if (fragment != null) {
            // isAdded keeps the callback from writing into a fragment that is no longer attached
            // when the answer arrives.
            if (fragment.isAdded()) {
                fragment.dtoEmployeeInvitationInfo = result;
                fragment.setInvitationInfo();
            }
        } else if (!activity.isFinishing()) {
            activity.invitationInfo = result;
            activity.buildInvitationText();
        }
    }
}

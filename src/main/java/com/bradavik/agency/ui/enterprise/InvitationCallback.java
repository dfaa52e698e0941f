package com.bradavik.agency.ui.enterprise;

import android.content.Context;
import android.view.View;

import com.bradavik.agency.data.DataManager;
import com.bradavik.agency.dto.DtoEmployeeInvitationInfo;

/**
 * Receives the invitation of a managed enterprise on its detail screen. The invitation row shows
 * once it is loaded; AlreadyJoinEnterpriseDetailsActivity keeps it and builds the text it shares.
 */
public class InvitationCallback extends DataManager.DataManagerCallBack<DtoEmployeeInvitationInfo> {

    private EnterpriseDetailsActivity detailsActivity;
    private AlreadyJoinEnterpriseDetailsActivity alreadyJoinActivity;

    public InvitationCallback(EnterpriseDetailsActivity activity, Context context) {
        super(context);
        this.detailsActivity = activity;
    }

    public InvitationCallback(AlreadyJoinEnterpriseDetailsActivity activity, Context context) {
        super(context);
        this.alreadyJoinActivity = activity;
    }

    @Override
    protected void processResult(DtoEmployeeInvitationInfo result) {
        if (!result.isSuccess()) {
            return;
        }
        if (detailsActivity != null) {
            detailsActivity.invitationLayout.setVisibility(View.VISIBLE);
        } else {
            alreadyJoinActivity.employeeInvitation = result;
            alreadyJoinActivity.buildInvitationText();
            alreadyJoinActivity.invitationLayout.setVisibility(View.VISIBLE);
        }
    }
}

package com.bradavik.agency.ui.employee;

import android.content.Context;

import com.bradavik.agency.api.EnterpriseApi;
import com.bradavik.agency.dto.DtoEnterpriseInfo;

/**
 * The enterprise the person applied to is in the service: its invitation is loaded, so the
 * person can invite colleagues.
 */
class EnterpriseInfoCallback extends EnterpriseApi.EnterpriseApiCallBack<DtoEnterpriseInfo> {

    private final AddToEnterpriseDetailActivity host;

    EnterpriseInfoCallback(AddToEnterpriseDetailActivity host, Context context) {
        super(context);
        this.host = host;
    }

    @Override
    protected void processResult(DtoEnterpriseInfo result) {
        if (result.isSuccess() && !host.isFinishing()) {
            host.loadInvitationInfo();
        }
    }
}

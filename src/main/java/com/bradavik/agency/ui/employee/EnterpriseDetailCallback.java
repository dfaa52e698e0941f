package com.bradavik.agency.ui.employee;

import android.content.Context;

import com.bradavik.agency.api.EnterpriseApi;
import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.dto.DtoAddEnterpriseDetail;
import com.bradavik.agency.util.DialogUtils;

/**
 * The enterprise picked from the list is one the person works in: it becomes the enterprise the
 * person acts in, and its employee service opens.
 */
class EnterpriseDetailCallback extends EnterpriseApi.EnterpriseApiCallBack<DtoAddEnterpriseDetail> {

    private final MyEnterpriseListActivity host;
    private final int companyId;

    EnterpriseDetailCallback(MyEnterpriseListActivity host, Context context, int companyId) {
        super(context);
        this.host = host;
        this.companyId = companyId;
    }

    @Override
    protected void processResult(DtoAddEnterpriseDetail result) {
        if (result.isSuccess()) {
            BaseApplication.preferences.setOrgId(companyId);
            host.openCompanyService(companyId);
        } else {
            DialogUtils.showToast(context, result.errmsg);
        }
    }
}

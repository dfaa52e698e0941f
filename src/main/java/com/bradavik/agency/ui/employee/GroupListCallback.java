package com.bradavik.agency.ui.employee;

import android.content.Context;
import android.view.View;

import com.bradavik.agency.api.EnterpriseApi;
import com.bradavik.agency.dto.DtoEnterpriseEmployeeList;

/**
 * The enterprise's head count for the directory's header; a refusal (no right to see the
 * directory) is shown instead.
 */
class GroupListCallback extends EnterpriseApi.EnterpriseApiCallBack<DtoEnterpriseEmployeeList> {

    private final EnterpriseEmployeeListActivity host;

    GroupListCallback(EnterpriseEmployeeListActivity host, Context context) {
        super(context);
        this.host = host;
    }

    @Override
    protected void processResult(DtoEnterpriseEmployeeList result) {
        if (result.isSuccess()) {
            host.textNoRoot.setVisibility(View.GONE);
            host.textTotalEmployee.setText("共" + result.totalNumber + "人");
        } else {
            host.textNoRoot.setVisibility(View.VISIBLE);
            host.textNoRoot.setText(result.errmsg);
        }
    }
}

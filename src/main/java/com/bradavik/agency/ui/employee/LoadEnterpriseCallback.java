/*
 * Prefills the employer form with the employer the person entered before, on success and while the
 * screen is alive. It stores the detail and sets the professional state to employed (1) on both
 * the host and its pending update. It then shows the enterprise section and copies each field into
 * its edit box.
 */
package com.bradavik.agency.ui.employee;

import android.content.Context;
import android.view.View;

import com.bradavik.agency.api.EnterpriseApi;
import com.bradavik.agency.dto.DtoAddEnterpriseDetail;

/**
 * The employer the person filled in before: its fields are shown for editing.
 */
class LoadEnterpriseCallback extends EnterpriseApi.EnterpriseApiCallBack<DtoAddEnterpriseDetail> {

    private final FillEnterpriseInformationActivity host;

    LoadEnterpriseCallback(FillEnterpriseInformationActivity host, Context context) {
        super(context);
        this.host = host;
    }

    @Override
    protected void processResult(DtoAddEnterpriseDetail result) {
        if (!result.isSuccess() || host.isFinishing()) {
            return;
        }
        host.addEnterpriseDetail = result;
        // Type 1 matches index 0 of professionalStatusNames, the same position + 1 mapping the
        // state picker uses.
        host.vocationalType = 1;
        host.updateEnterpriseInfo.vocationalType = 1;
        host.professionalStatusText.setText(host.professionalStatusNames[0]);
        host.enterpriseInfoLayout.setVisibility(View.VISIBLE);
        host.trueNameEdit.setText(result.name);
        host.currentPositionEdit.setText(result.position);
        host.enterpriseNameEdit.setText(result.companyName);
        host.companyAddressEdit.setText(result.companyAddress);
        host.hrNameEdit.setText(result.hrName);
        host.hrPhoneEdit.setText(result.hrTel);
    }
}

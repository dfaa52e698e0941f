package com.bradavik.agency.ui.employee;

import android.view.View;

/**
 * "确认" of the real-name question: the filled-in employer is saved anyway.
 */
class ConfirmSubmitListener implements View.OnClickListener {

    private final FillEnterpriseInformationActivity host;

    ConfirmSubmitListener(FillEnterpriseInformationActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        if (host.orgId != 0) {
            host.updateEnterpriseInfo();
        } else {
            host.saveEnterpriseInfo();
        }
    }
}

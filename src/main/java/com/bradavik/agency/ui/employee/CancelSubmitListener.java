package com.bradavik.agency.ui.employee;

import android.view.View;

/**
 * "取消" of the real-name question: nothing is saved; the dialog has closed.
 */
class CancelSubmitListener implements View.OnClickListener {

    private final FillEnterpriseInformationActivity host;

    CancelSubmitListener(FillEnterpriseInformationActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
    }
}

package com.bradavik.agency.ui.enterprise.employee;

import com.bradavik.agency.R;
import com.bradavik.agency.util.DialogListItemCallBack;

/**
 * The household register kind picked from R.array.registered_nature (town and country kinds
 * alternate): the employee's registeredResidenceId becomes 1 (town) or 2 (country), and the
 * picked text is shown.
 */
class RegisteredTypePickCallback implements DialogListItemCallBack {
    private final UpdateRegisterInfoActivity activity;

    RegisteredTypePickCallback(UpdateRegisterInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void process(int which) {
        activity.selectedType = which;
        activity.insured.registeredResidenceId = which % 2 == 0 ? 1 : 2;
        activity.registeredTypeView.setText(activity.resources.getStringArray(R.array.registered_nature)[which]);
    }
}

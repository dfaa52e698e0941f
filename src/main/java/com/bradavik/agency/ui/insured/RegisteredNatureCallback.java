package com.bradavik.agency.ui.insured;

import android.view.View;
import android.widget.AdapterView;

import com.bradavik.agency.R;
import com.bradavik.agency.util.DialogUtils;

/**
 * A household nature was picked: it is shown and kept for saving (ids are 1-based positions of
 * R.array.registered_nature).
 */
class RegisteredNatureCallback implements AdapterView.OnItemClickListener {
    private final InsuredUpdateInfoActivity activity;

    RegisteredNatureCallback(InsuredUpdateInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DialogUtils.dismissDialog();
        activity.uiEntityInsuredUpdate.uploadEntityInsured.registeredResidenceId = position + 1;
        activity.textRegisteredType.setText(activity.getResources().getStringArray(R.array.registered_nature)[position]);
    }
}

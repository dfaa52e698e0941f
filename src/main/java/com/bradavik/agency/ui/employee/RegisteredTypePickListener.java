/*
 * Applies a pick from the household nature menu. The label comes from the registered_nature string
 * array and the stored id comes from registered_nature_id at the same position. Both arrays must
 * therefore keep the same order and length.
 */
package com.bradavik.agency.ui.employee;

import android.view.View;
import android.widget.AdapterView;

import com.bradavik.agency.R;
import com.bradavik.agency.util.DialogUtils;

/**
 * A household nature picked: shown, and its id (registered_nature_id) kept in the record.
 */
class RegisteredTypePickListener implements AdapterView.OnItemClickListener {

    private final UpdateEmployeeMyInfoActivity host;

    RegisteredTypePickListener(UpdateEmployeeMyInfoActivity host) {
        this.host = host;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DialogUtils.dismissDialog();
        host.registeredTypeText.setText(host.resources.getStringArray(R.array.registered_nature)[position]);
        host.insured.registeredResidenceId = host.resources.getIntArray(R.array.registered_nature_id)[position];
    }
}

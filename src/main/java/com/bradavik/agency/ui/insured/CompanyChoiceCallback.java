package com.bradavik.agency.ui.insured;

import android.view.View;
import android.widget.AdapterView;

import com.bradavik.agency.util.DialogUtils;

/** A company was picked from the ones named before: it goes into the company field. */
class CompanyChoiceCallback implements AdapterView.OnItemClickListener {
    private final InsuredUpdateInfoActivity activity;

    CompanyChoiceCallback(InsuredUpdateInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DialogUtils.dismissDialog();
        activity.editTextCompany.setText(activity.uiEntityInsuredUpdate.companyList[position]);
    }
}

package com.bradavik.agency.ui.enterprise.business;

import android.view.View;
import android.widget.AdapterView;

/**
 * A row of the search results: opens it as a row of the employee list would.
 */
class SearchResultItemClickListener implements AdapterView.OnItemClickListener {
    private final EnterpriseEmployeeSelectActivity activity;

    SearchResultItemClickListener(EnterpriseEmployeeSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        EmployeeItemClickListener.open(activity, parent.getItemAtPosition(position));
    }
}

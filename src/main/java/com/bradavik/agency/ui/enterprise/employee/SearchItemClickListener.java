/*
 * Opens the details of a tapped employee in the staff search results. The tapped row is handed to
 * EmployeeItemClickListener.openDetails together with the list's own context. The constructors
 * only record which host, fragment or activity, created the listener.
 */
package com.bradavik.agency.ui.enterprise.employee;

import android.view.View;
import android.widget.AdapterView;

import com.bradavik.agency.entity.EntityEmployee;

/**
 * A row of the staff search results (fragment tab or staff screen): the employee's details open.
 */
class SearchItemClickListener implements AdapterView.OnItemClickListener {
    private final Object host;

    SearchItemClickListener(EnterpriseEmployeeManagementFragment fragment) {
        this.host = fragment;
    }

    SearchItemClickListener(EnterpriseEmployeeManagementActivity activity) {
        this.host = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object row = parent.getAdapter().getItem(position);
        // Rows that are not an EntityEmployee are ignored.
        if (row instanceof EntityEmployee) {
            EmployeeItemClickListener.openDetails(parent.getContext(), (EntityEmployee) row);
        }
    }
}

/*
 * Handles a tap on the list of found employees. It reads the tapped row from the adapter and, when
 * the row is an EntityInsured, stores that row's employee id on the screen and starts the binding.
 */
package com.bradavik.agency.ui.enterprise.employee;

import android.view.View;
import android.widget.AdapterView;

import com.bradavik.agency.entity.EntityInsured;

/**
 * An employee found for the applicant: the applicant is bound to that employee.
 */
class InsuredItemClickListener implements AdapterView.OnItemClickListener {
    private final ChooseBindEmployeeActivity activity;

    InsuredItemClickListener(ChooseBindEmployeeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object row = parent.getAdapter().getItem(position);
        // Rows of any other type are ignored, so nothing is bound.
        if (row instanceof EntityInsured) {
            // The long employeeId is narrowed to int and stored first, so it is in place when
            // bindInsured runs.
            activity.selectedId = (int) ((EntityInsured) row).employeeId;
            activity.bindInsured();
        }
    }
}

package com.bradavik.agency.ui.enterprise.business;

import android.view.View;
import android.widget.AdapterView;

import com.bradavik.agency.entity.EntityEmployee;
import com.bradavik.agency.entity.EntityEmployeeGroup;

/**
 * A row of the employee list: a department opens the choice among its staff, an employee opens
 * the order form of the business for that employee.
 */
class EmployeeItemClickListener implements AdapterView.OnItemClickListener {
    private final EnterpriseEmployeeSelectActivity activity;

    EmployeeItemClickListener(EnterpriseEmployeeSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        open(activity, parent.getItemAtPosition(position));
    }

    /** Opens what a row of the list or of the search results stands for. */
    static void open(EnterpriseEmployeeSelectActivity activity, Object row) {
        if (row instanceof EntityEmployeeGroup) {
            EntityEmployeeGroup group = (EntityEmployeeGroup) row;
            EnterpriseEmployeeSelectActivity.start(activity, activity.businessType, group.id, group.name);
        } else if (row instanceof EntityEmployee) {
            EnterpriseAgencyCreateOrderActivity.start(activity, ((EntityEmployee) row).id, activity.businessType);
        }
    }
}

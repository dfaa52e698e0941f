package com.bradavik.agency.ui.enterprise.employee;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bradavik.agency.entity.EntityEmployee;
import com.bradavik.agency.entity.EntityEmployeeGroup;

/**
 * A row of the staff list. A department opens its staff: in the fragment tab the list shows it
 * (new employees are then added to it), from the staff screen another staff screen opens for it.
 * An employee opens the employee's details.
 */
class EmployeeItemClickListener implements AdapterView.OnItemClickListener {
    private final EnterpriseEmployeeManagementFragment fragment;
    private final EnterpriseEmployeeManagementActivity activity;

    EmployeeItemClickListener(EnterpriseEmployeeManagementFragment fragment) {
        this.fragment = fragment;
        this.activity = null;
    }

    EmployeeItemClickListener(EnterpriseEmployeeManagementActivity activity) {
        this.fragment = null;
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object row = parent.getAdapter().getItem(position);
        Context context = parent.getContext();
        if (row instanceof EntityEmployeeGroup) {
            EntityEmployeeGroup group = (EntityEmployeeGroup) row;
            if (fragment != null) {
                fragment.groupId = group.id;
                fragment.groupName = group.name;
                fragment.textCompanyName.setText(group.name);
                fragment.pageIndex = 1;
                fragment.loadData(1, group.id);
            } else {
                activity.startActivity(new Intent(context, EnterpriseEmployeeManagementActivity.class)
                        .putExtra("groupId", group.id)
                        .putExtra("groupName", group.name));
            }
        } else if (row instanceof EntityEmployee) {
            openDetails(context, (EntityEmployee) row);
        }
    }

    /** Opens the details of an employee of the list. */
    static void openDetails(Context context, EntityEmployee employee) {
        context.startActivity(new Intent(context, EnterpriseEmployeeDetailsActivity.class)
                .putExtra("employeeId", employee.id)
                .putExtra("acTag", EnterpriseEmployeeManagementFragment.TAG));
    }
}

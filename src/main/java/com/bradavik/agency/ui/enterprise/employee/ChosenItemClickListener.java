/*
 * Turns a tap on the chosen-departments list into an uncheck through DepartmentCheckListener, so
 * the shared choice, the check marks and the count stay in step.
 */
package com.bradavik.agency.ui.enterprise.employee;

import android.view.View;
import android.widget.AdapterView;

import com.bradavik.agency.entity.EntityEnterpriseGroup;

/**
 * A row of the chosen departments: tapping it takes the department out of the choice.
 */
class ChosenItemClickListener implements AdapterView.OnItemClickListener {
    private final DepartmentSettingActivity activity;

    ChosenItemClickListener(DepartmentSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object row = parent.getAdapter().getItem(position);
        // Rows that are not EntityEnterpriseGroup are ignored. Passing false removes the
        // department if it is chosen and changes nothing in the list otherwise.
        if (row instanceof EntityEnterpriseGroup) {
            EntityEnterpriseGroup group = (EntityEnterpriseGroup) row;
            new DepartmentCheckListener(activity).onGroupChecked(group.groupId, group.groupName, false);
        }
    }
}

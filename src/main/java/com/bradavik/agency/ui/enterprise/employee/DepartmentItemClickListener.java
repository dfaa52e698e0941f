/*
 * Serves two screens: each constructor sets exactly one of the two activity fields, and
 * onItemClick branches on whether managementActivity is null. On the choice page, a department
 * with sub-departments starts another DepartmentSettingActivity and passes it the current static
 * choice as an extra. A department without sub-departments is toggled through
 * DepartmentCheckListener.
 */
package com.bradavik.agency.ui.enterprise.employee;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bradavik.agency.entity.EntityEmployeeGroup;

/**
 * A department row. On the department management screen it opens that department's own
 * management screen. On the department choice page a department with sub-departments opens
 * their choice page; one without is checked or unchecked.
 */
class DepartmentItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * Exactly one of these two fields is non-null, depending on the constructor that was used.
     */
    private final EnterpriseDepartmentManagementActivity managementActivity;
    private final DepartmentSettingActivity settingActivity;

    DepartmentItemClickListener(EnterpriseDepartmentManagementActivity activity) {
        this.managementActivity = activity;
        this.settingActivity = null;
    }

    DepartmentItemClickListener(DepartmentSettingActivity activity) {
        this.managementActivity = null;
        this.settingActivity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object row = parent.getAdapter().getItem(position);
        // Rows of any other type are ignored.
        if (!(row instanceof EntityEmployeeGroup)) {
            return;
        }
        EntityEmployeeGroup group = (EntityEmployeeGroup) row;
        if (managementActivity != null) {
            managementActivity.startActivity(new Intent(managementActivity, EnterpriseDepartmentManagementActivity.class)
                    .putExtra("groupId", group.id)
                    .putExtra("groupName", group.name));
        } else if (group.subGroupCount > 0) {
            settingActivity.startActivity(new Intent(settingActivity, DepartmentSettingActivity.class)
                    .putExtra("entitySetDepartmentInfo", DepartmentSettingActivity.departmentInfo)
                    .putExtra("groupId", group.id)
                    .putExtra("groupName", group.name));
        } else {
            // The new state is the opposite of isChosen: a department that is not chosen is added,
            // and a chosen one is removed.
            new DepartmentCheckListener(settingActivity).onGroupChecked(group.id, group.name,
                    !DepartmentCheckListener.isChosen(group.id));
        }
    }
}

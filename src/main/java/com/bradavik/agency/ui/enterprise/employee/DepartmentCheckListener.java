/*
 * Keeps the department choice, a list in a static field of DepartmentSettingActivity, so every
 * stacked choice page works on the same list. onItemClick and the other listeners all lead to
 * onGroupChecked, which edits the list and then updates groupCount, the check marks, both adapters
 * and the counter button. Lookups go by groupId, so a department added only through onGroupChecked
 * appears in the list at most once.
 */
package com.bradavik.agency.ui.enterprise.employee;

import android.view.View;
import android.widget.CheckBox;

import com.bradavik.agency.R;
import com.bradavik.agency.adapter.AccountItemListener;
import com.bradavik.agency.entity.EntityEmployeeGroup;
import com.bradavik.agency.entity.EntityEnterpriseGroup;

import java.util.List;

/**
 * Checking a department's box adds it to the shared choice (DepartmentSettingActivity.departmentInfo),
 * unchecking it or "移除" on a chosen row takes it out; the list's check marks, the chosen list and
 * the "已选择(n)" count follow.
 */
class DepartmentCheckListener implements AccountItemListener {
    private final DepartmentSettingActivity activity;

    DepartmentCheckListener(DepartmentSettingActivity activity) {
        this.activity = activity;
    }

    /** Whether the department is in the current choice. */
    static boolean isChosen(int groupId) {
        return indexOf(DepartmentSettingActivity.departmentInfo.groupIDList, groupId) >= 0;
    }

    /**
     * A linear scan that returns the position of the first matching groupId, or -1 if there is
     * none.
     */
    private static int indexOf(List<EntityEnterpriseGroup> groups, int groupId) {
        for (int i = 0; i < groups.size(); i++) {
            if (groups.get(i).groupId == groupId) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onItemClick(View view, int position) {
        // The checkbox of a department row sends its new state. Any other view is taken as a row
        // of the chosen list, so there position indexes groupIDList, not employeeGroups.
        if (view.getId() == R.id.checkDepartment) {
            EntityEmployeeGroup group = activity.employeeGroups.get(position);
            onGroupChecked(group.id, group.name, ((CheckBox) view).isChecked());
        } else {
            EntityEnterpriseGroup group = DepartmentSettingActivity.departmentInfo.groupIDList.get(position);
            onGroupChecked(group.groupId, group.groupName, false);
        }
    }

    void onGroupChecked(int groupId, String groupName, boolean checked) {
        List<EntityEnterpriseGroup> chosen = DepartmentSettingActivity.departmentInfo.groupIDList;
        int index = indexOf(chosen, groupId);
        // Adding only when absent and removing only when present make repeated calls harmless:
        // checking a chosen department again leaves a single entry.
        if (checked && index < 0) {
            chosen.add(new EntityEnterpriseGroup(groupId, groupName));
        } else if (!checked && index >= 0) {
            chosen.remove(index);
        }
        // groupCount mirrors the list size, for example 3 after a fourth department is added and
        // one removed from an earlier three.
        DepartmentSettingActivity.departmentInfo.groupCount = chosen.size();
        activity.setGroupChecked(groupId, checked);
        activity.departmentAdapter.notifyDataSetChanged();
        activity.chooseAdapter.setData(chosen);
        activity.chooseAdapter.notifyDataSetChanged();
        // With two departments chosen the button reads 已选择(2).
        activity.haveChooseButton.setText("已选择(" + chosen.size() + ")");
    }
}

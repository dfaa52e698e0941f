/*
 * Runs on the add-employee screen and replaces that screen's groupList with the groups it was
 * given, then has the screen redisplay the group names.
 */
package com.bradavik.agency.ui.enterprise.employee;

import com.bradavik.agency.entity.EntityEnterpriseGroup;

import java.util.List;

/**
 * The departments chosen on the department page become the new employee's departments.
 */
class GroupListUpdater implements Runnable {
    private final AddNewEmployeeActivity activity;
    private final List<EntityEnterpriseGroup> groups;

    GroupListUpdater(AddNewEmployeeActivity activity, List<EntityEnterpriseGroup> groups) {
        this.activity = activity;
        this.groups = groups;
    }

    @Override
    public void run() {
        // The list is cleared before the add, so it ends up holding exactly the passed groups with
        // none left from an earlier choice. showGroupNames runs last, so it reads the updated
        // list.
        activity.groupList.clear();
        activity.groupList.addAll(groups);
        activity.showGroupNames();
    }
}

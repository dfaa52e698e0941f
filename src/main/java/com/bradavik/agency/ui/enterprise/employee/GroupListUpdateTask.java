/*
 * Replaces the base-info form's departments with a copy of the list it is given, then redraws
 * them.
 */
package com.bradavik.agency.ui.enterprise.employee;

import com.bradavik.agency.entity.EntityEnterpriseGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * The departments chosen on the department page become the edited employee's departments.
 */
class GroupListUpdateTask implements Runnable {
    private final UpdateBaseInfoActivity activity;
    private final List<EntityEnterpriseGroup> groups;

    GroupListUpdateTask(UpdateBaseInfoActivity activity, List<EntityEnterpriseGroup> groups) {
        this.activity = activity;
        this.groups = groups;
    }

    @Override
    public void run() {
        // The form gets its own ArrayList, so later adds or removes on the passed list do not
        // change it. The entries themselves are shared.
        activity.groups = new ArrayList<EntityEnterpriseGroup>(groups);
        activity.showDepartments();
    }
}

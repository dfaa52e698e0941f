package com.bradavik.agency.ui.enterprise.business;

/**
 * Runs the search once the keyword has stopped changing: the group is searched by the keyword
 * and the results go to the search list.
 */
class SearchRunnable implements Runnable {
    private final EnterpriseEmployeeSelectActivity activity;

    SearchRunnable(EnterpriseEmployeeSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.isFinishing()) {
            return;
        }
        activity.searching = true;
        activity.loadEmployees(1, activity.groupId);
    }
}

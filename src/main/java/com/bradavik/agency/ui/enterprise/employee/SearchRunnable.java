package com.bradavik.agency.ui.enterprise.employee;

/**
 * Runs the staff screen's search once the keyword has stopped changing: the whole enterprise is
 * searched by the keyword and the results go to the search list.
 */
class SearchRunnable implements Runnable {
    private final EnterpriseEmployeeManagementActivity activity;

    SearchRunnable(EnterpriseEmployeeManagementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.isFinishing()) {
            return;
        }
        activity.isSearching = true;
        activity.loadEmployees(1, 0);
    }
}

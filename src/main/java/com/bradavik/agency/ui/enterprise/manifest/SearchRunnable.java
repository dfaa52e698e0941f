package com.bradavik.agency.ui.enterprise.manifest;

/**
 * Runs the search of the pay manifest once typing has paused: loads page 1 for the keyword.
 */
class SearchRunnable implements Runnable {
    private final EmployeePayManifestActivity activity;

    SearchRunnable(EmployeePayManifestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.isFinishing()) {
            return;
        }
        activity.pageIndex = 1;
        activity.loadPersons();
    }
}

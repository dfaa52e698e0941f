package com.bradavik.agency.ui.employee;

/**
 * Runs the directory search for the keyword typed last.
 */
class RefreshRunnable implements Runnable {

    private final EnterpriseEmployeeListActivity host;

    RefreshRunnable(EnterpriseEmployeeListActivity host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.searching = true;
        host.loadEmployees(1);
    }
}

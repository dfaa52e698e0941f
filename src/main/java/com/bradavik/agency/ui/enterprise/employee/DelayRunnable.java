package com.bradavik.agency.ui.enterprise.employee;

/**
 * Runs the search of the staff list once the keyword has stopped changing: the whole enterprise
 * is searched by the keyword and the results go to the search list.
 */
class DelayRunnable implements Runnable {
    private final EnterpriseEmployeeManagementFragment fragment;

    DelayRunnable(EnterpriseEmployeeManagementFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (!fragment.isAdded()) {
            return;
        }
        fragment.isSearch = true;
        fragment.loadData(1, 0);
    }
}

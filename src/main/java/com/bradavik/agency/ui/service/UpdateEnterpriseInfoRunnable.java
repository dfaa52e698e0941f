package com.bradavik.agency.ui.service;

/**
 * Shows the work-information prompt again after the user's enterprise information changed.
 */
class UpdateEnterpriseInfoRunnable implements Runnable {

    private final ServiceFragment fragment;

    UpdateEnterpriseInfoRunnable(ServiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.isAdded()) {
            fragment.setEmployeeServiceShow();
        }
    }
}

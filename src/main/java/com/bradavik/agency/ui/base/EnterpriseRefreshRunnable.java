package com.bradavik.agency.ui.base;

/**
 * Reloads the enterprise list after an enterprise was created.
 */
class EnterpriseRefreshRunnable implements Runnable {
    private final EnterpriseIdentityChooseActivity activity;

    EnterpriseRefreshRunnable(EnterpriseIdentityChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadEnterprises();
    }
}

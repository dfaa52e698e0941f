package com.bradavik.agency.ui.enterprise.trusteeship;

/** Runs the search of the plan (or the whole plan again when the box was emptied) from its first page. */
class SearchRunnable implements Runnable {
    private final TrusteeshipPaymentPlanActivity activity;

    SearchRunnable(TrusteeshipPaymentPlanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.pageIndex = 1;
        activity.loadPlanPage();
    }
}

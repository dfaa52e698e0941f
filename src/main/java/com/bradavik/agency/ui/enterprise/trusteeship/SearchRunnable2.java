package com.bradavik.agency.ui.enterprise.trusteeship;

/** Runs the search (or the whole list again when the box was emptied) from its first page. */
class SearchRunnable2 implements Runnable {
    private final TrusteeshipRegisterPersonActivity activity;

    SearchRunnable2(TrusteeshipRegisterPersonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.pageNo = 1;
        activity.loadPersons();
    }
}

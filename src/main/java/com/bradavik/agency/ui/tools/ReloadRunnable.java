package com.bradavik.agency.ui.tools;

/**
 * Reloads the query page (posted a moment after its history was cleared for a new city).
 */
class ReloadRunnable implements Runnable {

    private final WebsiteQueryGuideITActivity activity;

    ReloadRunnable(WebsiteQueryGuideITActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) {
            activity.webView.reload();
        }
    }
}

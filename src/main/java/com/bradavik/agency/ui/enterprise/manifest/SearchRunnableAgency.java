package com.bradavik.agency.ui.enterprise.manifest;

/**
 * Runs the search of the agency manifest once typing has paused: loads page 1 for the keyword.
 */
class SearchRunnableAgency implements Runnable {
    private final EnterpriseAgencyManifestActivity activity;

    SearchRunnableAgency(EnterpriseAgencyManifestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.isFinishing()) {
            return;
        }
        activity.pageIndex = 1;
        activity.loadManifest();
    }
}

package com.bradavik.agency.ui.enterprise.manifest;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Takes the typed keyword of the agency manifest and starts its search half a second after the
 * last change; an empty keyword searches for everyone again.
 */
class AgencySearchTextWatcher implements TextWatcher {
    private final EnterpriseAgencyManifestActivity activity;

    AgencySearchTextWatcher(EnterpriseAgencyManifestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.keyword = s.toString().trim();
        activity.handler.removeCallbacks(activity.searchRunnable);
        activity.handler.postDelayed(activity.searchRunnable, SearchTextWatcher.SEARCH_DELAY_MILLIS);
    }
}

package com.bradavik.agency.ui.enterprise.manifest;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Takes the typed keyword of the pay manifest and starts its search half a second after the last
 * change; an empty keyword searches for everyone again.
 */
class SearchTextWatcher implements TextWatcher {
    static final long SEARCH_DELAY_MILLIS = 500;
    private final EmployeePayManifestActivity activity;

    SearchTextWatcher(EmployeePayManifestActivity activity) {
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
        activity.handler.postDelayed(activity.searchRunnable, SEARCH_DELAY_MILLIS);
    }
}

package com.bradavik.agency.ui.enterprise.employee;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the search keyword of the staff list (the fragment tab or the staff screen) and starts
 * the search half a second after the last change; an emptied box starts none.
 */
class SearchTextWatcher implements TextWatcher {
    static final long SEARCH_DELAY_MILLIS = 500;
    private final EnterpriseEmployeeManagementFragment fragment;
    private final EnterpriseEmployeeManagementActivity activity;

    SearchTextWatcher(EnterpriseEmployeeManagementFragment fragment) {
        this.fragment = fragment;
        this.activity = null;
    }

    SearchTextWatcher(EnterpriseEmployeeManagementActivity activity) {
        this.fragment = null;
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
        String keyword = s.toString().trim();
        if (fragment != null) {
            fragment.keyword = keyword;
            fragment.handler.removeCallbacks(fragment.delayRun);
            if (keyword.length() > 0) {
                fragment.handler.postDelayed(fragment.delayRun, SEARCH_DELAY_MILLIS);
            }
        } else {
            activity.keyword = keyword;
            activity.handler.removeCallbacks(activity.searchRunnable);
            if (keyword.length() > 0) {
                activity.handler.postDelayed(activity.searchRunnable, SEARCH_DELAY_MILLIS);
            }
        }
    }
}

/*
 * Debounces the employee search box through the activity's handler and searchRunnable. Each edit
 * stores the trimmed keyword and cancels the pending search. A non-empty keyword then shows the
 * cancel button and posts the search again.
 */
package com.bradavik.agency.ui.enterprise.business;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Keeps the search keyword and starts the search half a second after the last change; an
 * emptied box starts none.
 */
class SearchTextWatcher implements TextWatcher {
    /**
     * Typing "abc" quickly posts three times, but each removeCallbacks cancels the one before, so
     * a single search runs 500 ms after the "c".
     */
    private static final long SEARCH_DELAY_MILLIS = 500;
    private final EnterpriseEmployeeSelectActivity activity;

    SearchTextWatcher(EnterpriseEmployeeSelectActivity activity) {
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
        // Because of the trim, a box holding only spaces counts as empty and starts no search.
        String keyword = s.toString().trim();
        activity.keyword = keyword;
        // Removing first leaves only the latest keyword's search pending. Emptying the box cancels
        // it without posting a new one, and the cancel button is not hidden here.
        activity.handler.removeCallbacks(activity.searchRunnable);
        if (keyword.length() > 0) {
            activity.btnCancelSearch.setVisibility(View.VISIBLE);
            activity.handler.postDelayed(activity.searchRunnable, SEARCH_DELAY_MILLIS);
        }
    }
}

package com.bradavik.agency.ui.enterprise.trusteeship;

import android.text.Editable;
import android.text.TextWatcher;

/** Typing in the search box: half a second after the last key the people whose name holds the text are searched. */
class SearchTextWatcher2 implements TextWatcher {
    private final TrusteeshipRegisterPersonActivity activity;

    SearchTextWatcher2(TrusteeshipRegisterPersonActivity activity) {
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
        activity.isSearching = activity.keyword.length() > 0;
        activity.handler.removeCallbacks(activity.searchRunnable);
        activity.handler.postDelayed(activity.searchRunnable, 500);
    }
}

package com.bradavik.agency.ui.enterprise.trusteeship;

import android.text.Editable;
import android.text.TextWatcher;

/** Typing in the search box: half a second after the last key the plan of the people whose name holds the text is searched. */
class SearchTextWatcher implements TextWatcher {
    private final TrusteeshipPaymentPlanActivity activity;

    SearchTextWatcher(TrusteeshipPaymentPlanActivity activity) {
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
        activity.searchKeyword = s.toString().trim();
        activity.searching = activity.searchKeyword.length() > 0;
        activity.handler.removeCallbacks(activity.searchRunnable);
        activity.handler.postDelayed(activity.searchRunnable, 500);
    }
}

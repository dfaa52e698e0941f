/*
 * Unticks the activity's fund minimum check box whenever the typed housing-fund base no longer
 * matches af_MinSecurityNumber, so a ticked box never sits beside a hand-typed base.
 */
package com.bradavik.agency.ui.tools.sicalculate;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * A housing-fund base typed other than the minimum unticks "按最低基数".
 */
class FundTextWatcher implements TextWatcher {

    private final SICalcSplashActivity activity;

    FundTextWatcher(SICalcSplashActivity activity) {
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
        // The comparison is between the trimmed text and String.valueOf of the minimum, so only
        // that exact rendering keeps the box ticked; while baseNumbers is still null, any edit
        // unticks it.
        if (activity.fundMinimumCheck.isChecked() && (activity.baseNumbers == null
                || !s.toString().trim().equals(String.valueOf(activity.baseNumbers.af_MinSecurityNumber)))) {
            activity.fundMinimumCheck.setChecked(false);
        }
    }
}

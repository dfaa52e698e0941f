/*
 * Unticks the social-insurance minimum check box once the typed base differs from
 * si_MinSecurityNumber. When InsuranceMinimumCheckListener writes the minimum into the field, the
 * new text equals the minimum, so this watcher leaves the box ticked.
 */
package com.bradavik.agency.ui.tools.sicalculate;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * A social-insurance base typed other than the minimum unticks "按最低基数".
 */
class InsuranceTextWatcher implements TextWatcher {

    private final SICalcSplashActivity activity;

    InsuranceTextWatcher(SICalcSplashActivity activity) {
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
        // With baseNumbers null, every change unticks the box; otherwise only a trimmed text
        // different from String.valueOf of the minimum does.
        if (activity.insuranceMinimumCheck.isChecked() && (activity.baseNumbers == null
                || !s.toString().trim().equals(String.valueOf(activity.baseNumbers.si_MinSecurityNumber)))) {
            activity.insuranceMinimumCheck.setChecked(false);
        }
    }
}

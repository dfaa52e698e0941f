package com.bradavik.agency.ui.tools;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * A changed salary fills the social-insurance and housing-fund bases again from it (once the
 * city's ranges have arrived).
 */
class AmountTextWatcher implements TextWatcher {

    private final SalaryCalcActivity activity;

    AmountTextWatcher(SalaryCalcActivity activity) {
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
        activity.fillSecurityBase();
    }
}

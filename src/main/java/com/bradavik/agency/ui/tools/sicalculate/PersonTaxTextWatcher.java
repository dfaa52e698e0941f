/*
 * Puts the hint "不低于" plus the city's it_BaseSecurityNumber back on the taxable-income field each
 * time the field is emptied.
 */
package com.bradavik.agency.ui.tools.sicalculate;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * An emptied taxable-income field shows the city's income-tax threshold as its hint again.
 */
class PersonTaxTextWatcher implements TextWatcher {

    private final SICalcSplashActivity activity;

    PersonTaxTextWatcher(SICalcSplashActivity activity) {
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
        // Only an emptied field gets the hint, and only after baseNumbers has arrived; before
        // that, clearing the field changes nothing, and typing never touches the hint.
        if (s.length() == 0 && activity.baseNumbers != null) {
            activity.basePersonTaxEdit.setHint("不低于" + activity.baseNumbers.it_BaseSecurityNumber);
        }
    }
}

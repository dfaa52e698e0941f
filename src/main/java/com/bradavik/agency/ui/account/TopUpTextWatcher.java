package com.bradavik.agency.ui.account;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * The amount typed in: the fee and the total to pay follow it.
 */
class TopUpTextWatcher implements TextWatcher {

    private final AccountTopUpActivity activity;

    TopUpTextWatcher(AccountTopUpActivity activity) {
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
        activity.calcFee(s.toString().trim());
    }
}

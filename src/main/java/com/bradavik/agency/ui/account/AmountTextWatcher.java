package com.bradavik.agency.ui.account;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the amount typed in a sum of money: at most two digits after the point, and a leading
 * point becomes "0.".
 */
class AmountTextWatcher implements TextWatcher {

    private final AccountBankRemittanceInfoActivity activity;

    AmountTextWatcher(AccountBankRemittanceInfoActivity activity) {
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
        String text = s.toString();
        if (text.startsWith(".")) {
            s.insert(0, "0");
            return;
        }
        int point = text.indexOf('.');
        if (point >= 0 && text.length() - point - 1 > 2) {
            s.delete(point + 3, text.length());
        }
    }
}

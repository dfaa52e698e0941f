/*
 * Rewrites MyEditText's count view after every edit, reading that view's countView and maxLength
 * fields directly.
 */
package com.bradavik.agency.view;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps MyEditText's count ("typed/maximum") in step with its text.
 */
class TextCountWatcher implements TextWatcher {

    private final MyEditText myEditText;

    TextCountWatcher(MyEditText myEditText) {
        this.myEditText = myEditText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Twelve characters with maxLength 200 show "12/200". countView must already be set when
        // the first edit happens.
        myEditText.countView.setText(s.length() + "/" + myEditText.maxLength);
    }
}

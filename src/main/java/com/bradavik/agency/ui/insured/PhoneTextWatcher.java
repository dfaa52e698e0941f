package com.bradavik.agency.ui.insured;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/** Shows the clear icon of the phone field only while the field holds text. */
class PhoneTextWatcher implements TextWatcher {
    private final InsuredCreateActivity activity;

    PhoneTextWatcher(InsuredCreateActivity activity) {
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
        activity.clearPhoneIcon.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
    }
}

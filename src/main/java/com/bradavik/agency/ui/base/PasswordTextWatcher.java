/*
 * Text watcher for the new-password field that swaps the login button's background on every
 * change. Only onTextChanged does work; the other two callbacks are required by TextWatcher.
 */
package com.bradavik.agency.ui.base;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.bradavik.agency.R;

/**
 * Shows the new-password step's login button as usable once a password is typed.
 */
class PasswordTextWatcher implements TextWatcher {
    private final FindPwdSetNewPwdActivity activity;

    PasswordTextWatcher(FindPwdSetNewPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The text is trimmed first, so a password of only spaces keeps the disabled look.
        activity.loginButton.setBackgroundResource(TextUtils.isEmpty(s.toString().trim())
                ? R.drawable.btn_green_circle_background_can_not_select : R.drawable.btn_green_background);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}

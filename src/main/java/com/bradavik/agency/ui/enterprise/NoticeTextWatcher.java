/*
 * Keeps countText equal to the announcement text's current length after every edit. The two
 * earlier callbacks are left empty because the count needs only the final text.
 */
package com.bradavik.agency.ui.enterprise;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Shows how many characters the announcement's text has.
 */
class NoticeTextWatcher implements TextWatcher {

    private final ReleaseOrUpdateNoticeActivity activity;

    NoticeTextWatcher(ReleaseOrUpdateNoticeActivity activity) {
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
        // length() counts UTF-16 chars of the Editable, so a typed "公告" shows 2.
        activity.countText.setText(String.valueOf(s.length()));
    }
}

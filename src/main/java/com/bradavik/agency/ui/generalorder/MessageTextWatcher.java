/*
 * Keeps the send and more buttons of the message screen mutually exclusive by recomputing their
 * visibility after every edit of the input.
 */
package com.bradavik.agency.ui.generalorder;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

/** While words are typed the send button shows; with none, the "more" button (pictures, files) shows. */
class MessageTextWatcher implements TextWatcher {
    private final GeneralServiceRecordDetailActivity activity;

    MessageTextWatcher(GeneralServiceRecordDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * Only the finished edit matters, so the two earlier hooks are left empty.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Trimming makes input of only spaces count as empty, so "  " shows the more button and
        // hides send.
        boolean empty = TextUtils.isEmpty(s.toString().trim());
        activity.sendButton.setVisibility(empty ? View.GONE : View.VISIBLE);
        activity.moreButton.setVisibility(empty ? View.VISIBLE : View.GONE);
    }
}

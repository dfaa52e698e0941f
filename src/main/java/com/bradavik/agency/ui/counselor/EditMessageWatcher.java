/*
 * Toggles the send and "more" buttons so that exactly one of them shows, recomputed after every
 * edit from the trimmed text.
 */
package com.bradavik.agency.ui.counselor;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

/**
 * The message being typed: "发送" shows while there is text, the "more" button otherwise.
 */
class EditMessageWatcher implements TextWatcher {

    private final View btnSend;
    private final View buttonMore;

    /**
     * The button views are read once here, so the activity must have found them before the watcher
     * is built.
     */
    EditMessageWatcher(ConversationActivity activity) {
        this.btnSend = activity.btnSend;
        this.buttonMore = activity.buttonMore;
    }

    EditMessageWatcher(ConversationRYActivity activity) {
        this.btnSend = activity.btnSend;
        this.buttonMore = activity.buttonMore;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Trimming makes whitespace-only input count as empty, so typing "  " keeps "more" visible
        // and send hidden.
        boolean hasText = !TextUtils.isEmpty(s.toString().trim());
        btnSend.setVisibility(hasText ? View.VISIBLE : View.GONE);
        buttonMore.setVisibility(hasText ? View.GONE : View.VISIBLE);
    }
}

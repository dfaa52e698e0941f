/*
 * A click handler that only calls the page's submit(); what is sent, and how the answer is
 * handled, is decided there.
 */
package com.bradavik.agency.ui.person;

import android.view.View;

/**
 * "立即修改" of the re-authentication question: sends the profile.
 */
public class ConfirmModifyListener implements View.OnClickListener {
    private final PersonDetailsUpdateActivity activity;

    public ConfirmModifyListener(PersonDetailsUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submit();
    }
}

/*
 * A click handler that sends just the real name it was built with through the page's submitUpdate.
 */
package com.bradavik.agency.ui.person;

import android.view.View;

/**
 * "确认" of the re-authentication question: sends the changed real name.
 */
public class ConfirmNameListener implements View.OnClickListener {
    private final PersonalPartInfoUpdateActivity activity;
    private final String name;

    public ConfirmNameListener(PersonalPartInfoUpdateActivity activity, String name) {
        this.activity = activity;
        this.name = name;
    }

    @Override
    public void onClick(View v) {
        // Only the name carries a value; every other argument is 0 or an empty string.
        activity.submitUpdate(name, 0, "", 0, 0, 0, "", "", "");
    }
}

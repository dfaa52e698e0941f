package com.bradavik.agency.ui.person;

import android.app.Activity;
import android.view.View;

/**
 * "取消" of the logout question: the dialog closes and the person stays logged in.
 */
public class LogoutCancelListener implements View.OnClickListener {
    private final Activity activity;

    public LogoutCancelListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}

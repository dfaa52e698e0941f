package com.bradavik.agency.ui.person;

import android.app.Activity;
import android.view.View;

import com.bradavik.agency.base.BaseApplication;

/**
 * "确定" of the logout question: logs the person out (which opens the login screen) and closes the page.
 */
public class LogoutConfirmListener implements View.OnClickListener {
    private final Activity activity;

    public LogoutConfirmListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        BaseApplication.instance.logout();
        activity.finish();
    }
}

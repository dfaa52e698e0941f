/*
 * Closes the bind dialog and then the binding page, returning to the screen below it.
 */
package com.bradavik.agency.ui.enterprise.employee;

import android.view.View;

import com.bradavik.agency.util.DialogUtils;

/**
 * "继续处理申请" after binding: back to the application list, which reloads.
 */
class ContinueHandleClickListener implements View.OnClickListener {
    private final ChooseBindEmployeeActivity activity;

    ContinueHandleClickListener(ChooseBindEmployeeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before finish so that it does not outlive its page.
        DialogUtils.dismissDialog();
        activity.finish();
    }
}

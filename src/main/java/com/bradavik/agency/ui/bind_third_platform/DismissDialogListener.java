package com.bradavik.agency.ui.bind_third_platform;

import android.view.View;

import com.bradavik.agency.util.DialogUtils;

/**
 * "确定" of the bound note: the note closes and the user goes on, logged in.
 */
class DismissDialogListener implements View.OnClickListener {

    private final WeChatBindActivity activity;

    DismissDialogListener(WeChatBindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DialogUtils.dismissDialog();
        activity.returnToLoginPage();
    }
}

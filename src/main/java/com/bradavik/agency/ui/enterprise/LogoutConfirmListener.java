package com.bradavik.agency.ui.enterprise;

import android.content.DialogInterface;

import com.bradavik.agency.base.BaseApplication;

/**
 * "确定" of the logout question: signs out and opens the login screen.
 */
class LogoutConfirmListener implements DialogInterface.OnClickListener {

    private final EnterpriseManageActivity activity;

    LogoutConfirmListener(EnterpriseManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ((BaseApplication) activity.getApplication()).logout();
    }
}

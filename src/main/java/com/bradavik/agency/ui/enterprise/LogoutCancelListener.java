/*
 * Closing the dialog is the whole action: no sign-out request is made and the screen stays open.
 */
package com.bradavik.agency.ui.enterprise;

import android.content.DialogInterface;

/**
 * "取消" of the logout question: stays signed in.
 */
class LogoutCancelListener implements DialogInterface.OnClickListener {

    private final EnterpriseManageActivity activity;

    LogoutCancelListener(EnterpriseManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

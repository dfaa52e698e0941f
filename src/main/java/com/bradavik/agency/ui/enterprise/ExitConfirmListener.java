package com.bradavik.agency.ui.enterprise;

import android.content.DialogInterface;

import com.bradavik.agency.base.BaseApplication;

/**
 * "确定" of the administrator's main screen's exit prompt: closes the app's screens.
 */
class ExitConfirmListener implements DialogInterface.OnClickListener {
    private final ManagerMainActivity host;

    ExitConfirmListener(ManagerMainActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        BaseApplication.finishAllActivities();
        host.finish();
    }
}

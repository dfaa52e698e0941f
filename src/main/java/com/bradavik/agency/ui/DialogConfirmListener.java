package com.bradavik.agency.ui;

import android.content.DialogInterface;

import com.bradavik.agency.base.BaseApplication;

/**
 * "确定" of the main screen's exit prompt: closes the app's screens.
 */
class DialogConfirmListener implements DialogInterface.OnClickListener {
    private final MainActivity host;

    DialogConfirmListener(MainActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        BaseApplication.finishAllActivities();
        host.finish();
    }
}

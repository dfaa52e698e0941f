package com.bradavik.agency.ui;

import android.content.DialogInterface;

/**
 * "取消" of the main screen's exit prompt: the main screen stays.
 */
class DialogCancelListener implements DialogInterface.OnClickListener {
    private final MainActivity host;

    DialogCancelListener(MainActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

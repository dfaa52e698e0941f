package com.bradavik.agency.ui.enterprise;

import android.content.DialogInterface;

/**
 * "取消" of the administrator's main screen's exit prompt: the main screen stays.
 */
class ExitCancelListener implements DialogInterface.OnClickListener {
    private final ManagerMainActivity host;

    ExitCancelListener(ManagerMainActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

package com.bradavik.agency.ui.counselor;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * "确定" of the note that the service's contact was copied: the note closes.
 */
class QqDialogListener implements DialogInterface.OnClickListener {

    private final Activity activity;

    QqDialogListener(ConversationActivity activity) {
        this.activity = activity;
    }

    QqDialogListener(ConversationRYActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

/*
 * On the dialog's button, closes the dialog and then makes one call with the activity, logging any
 * exception that call throws.
 */
package com.bradavik.agency.ui.counselor;

import android.app.Activity;
import android.content.DialogInterface;

import com.dxl.utils.utils.MLog;

/**
 * "立即咨询" of the note that the official account was copied: WeChat opens.
 */
class WeixinDialogListener implements DialogInterface.OnClickListener {

    private final Activity activity;

    WeixinDialogListener(ConversationActivity activity) {
        this.activity = activity;
    }

    WeixinDialogListener(ConversationRYActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dismissing first means the dialog closes even when the following call fails. The
        // exception is only logged, and nothing is shown to the user.
        dialog.dismiss();
        try {
            com.tencent.b.b.h.d.a(activity, "WX_APP_ID_PLACEHOLDER").b();
        } catch (Exception e) {
            MLog.e("WeixinDialogListener", "onClick " + e);
        }
    }
}

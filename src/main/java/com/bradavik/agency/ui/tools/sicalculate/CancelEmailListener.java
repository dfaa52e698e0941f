/*
 * Dismisses the dialog handed to its constructor when the cancel button is clicked, leaving the
 * activity's state as it was.
 */
package com.bradavik.agency.ui.tools.sicalculate;

import android.app.Dialog;
import android.view.View;

/**
 * "取消" in the send-to-e-mail dialog closes it.
 */
class CancelEmailListener implements View.OnClickListener {

    private final SICalcDetailActivity activity;
    private final Dialog dialog;

    CancelEmailListener(SICalcDetailActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}

package com.bradavik.agency.ui.counselor;

import android.view.View;

/**
 * "确定" of the note that the service's QQ was copied: the dialog has closed and nothing more
 * happens.
 */
class CopyQqDialogListener implements View.OnClickListener {

    private final SICounselorActivity activity;

    CopyQqDialogListener(SICounselorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}

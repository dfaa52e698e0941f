package com.bradavik.agency.ui.counselor;

import android.view.View;

/**
 * "确定" of the note that the service's 邮箱 was copied: the dialog has closed and nothing more
 * happens.
 */
class CopyEmailDialogListener implements View.OnClickListener {

    private final SICounselorActivity activity;

    CopyEmailDialogListener(SICounselorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}

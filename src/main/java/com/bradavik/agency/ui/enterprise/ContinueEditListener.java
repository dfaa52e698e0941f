package com.bradavik.agency.ui.enterprise;

import android.content.DialogInterface;

/**
 * "继续编辑" of the unsaved-changes question: closes the question and stays on the editor.
 */
class ContinueEditListener implements DialogInterface.OnClickListener {

    private final ReleaseOrUpdateNoticeActivity activity;

    ContinueEditListener(ReleaseOrUpdateNoticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

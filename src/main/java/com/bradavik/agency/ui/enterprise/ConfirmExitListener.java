package com.bradavik.agency.ui.enterprise;

import android.content.DialogInterface;

import com.bradavik.agency.R;

/**
 * "确认退出" of the unsaved-changes question: leaves the editor without saving.
 */
class ConfirmExitListener implements DialogInterface.OnClickListener {

    private final ReleaseOrUpdateNoticeActivity activity;

    ConfirmExitListener(ReleaseOrUpdateNoticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
        activity.overridePendingTransition(R.anim.anim_null, R.anim.anim_top_out);
    }
}

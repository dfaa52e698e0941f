package com.bradavik.agency.ui.enterprise;

import android.content.DialogInterface;

/**
 * "取消" of the delete question: closes the question and keeps the announcement.
 */
class DeleteNoticeCancelListener implements DialogInterface.OnClickListener {

    private final EnterpriseNoticeDetailActivity activity;

    DeleteNoticeCancelListener(EnterpriseNoticeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

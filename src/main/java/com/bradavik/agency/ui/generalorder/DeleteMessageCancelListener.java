package com.bradavik.agency.ui.generalorder;

import android.view.View;

/** "取消" of the dialog asking to delete a record: the record stays; the input gets the focus back. */
class DeleteMessageCancelListener implements View.OnClickListener {
    private final GeneralServiceRecordDetailActivity activity;

    DeleteMessageCancelListener(GeneralServiceRecordDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.messageInput.clearFocus();
    }
}

package com.bradavik.agency.ui.generalorder;

import android.view.View;

import com.bradavik.agency.entity.EntityGeneralOrderMessageList;

/** "确定" of the dialog asking to delete a record of the talk: it is deleted. */
class DeleteMessageConfirmListener implements View.OnClickListener {
    private final GeneralServiceRecordDetailActivity activity;
    private final EntityGeneralOrderMessageList item;

    DeleteMessageConfirmListener(GeneralServiceRecordDetailActivity activity, EntityGeneralOrderMessageList item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        activity.presenter.deleteMessage(item);
    }
}

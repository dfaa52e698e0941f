package com.bradavik.agency.ui.account;

import android.view.View;

/**
 * "确定" of the pending-review notice: once the person has read it, the payment goes ahead.
 */
class ReviewNoticeListener implements View.OnClickListener {

    private final AccountRecordListActivity activity;

    ReviewNoticeListener(AccountRecordListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.pay();
    }
}

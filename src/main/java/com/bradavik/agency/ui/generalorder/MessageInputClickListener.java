package com.bradavik.agency.ui.generalorder;

import android.view.View;

/** The input tapped: the "more" panel and the menu close so the keyboard has the room. */
class MessageInputClickListener implements View.OnClickListener {
    private final GeneralServiceRecordDetailActivity activity;

    MessageInputClickListener(GeneralServiceRecordDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.moreMenu.setVisibility(View.GONE);
        activity.menuDetail.setVisibility(View.GONE);
    }
}

/*
 * Opens the detail screen for the tapped row by passing the announcement's id to
 * EnterpriseNoticeDetailActivity.startDetail.
 */
package com.bradavik.agency.ui.enterprise;

import android.view.View;
import android.widget.AdapterView;

import com.bradavik.agency.entity.EntityEnterpriseAnnouncement;

/**
 * A tap on an announcement opens its detail.
 */
class NoticeItemClickListener implements AdapterView.OnItemClickListener {

    private final EnterpriseNoticeListActivity activity;

    NoticeItemClickListener(EnterpriseNoticeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is read through the AdapterView. Any other item type, or null, fails the
        // instanceof check, and the tap then does nothing.
        Object item = parent.getItemAtPosition(position);
        if (item instanceof EntityEnterpriseAnnouncement) {
            EnterpriseNoticeDetailActivity.startDetail(activity, ((EntityEnterpriseAnnouncement) item).id);
        }
    }
}

/*
 * Turns a tap in the record list into opening that month's payment detail through the list
 * activity's openPaymentDetail.
 */
package com.bradavik.agency.ui.servicerecord;

import android.view.View;
import android.widget.AdapterView;

import com.bradavik.agency.entity.EntityServiceAgencyRecordItem;

/** A month of the record list tapped: its payment breakdown opens. */
class RecordItemClickListener implements AdapterView.OnItemClickListener {
    private final QQXBServiceAgencyRecordListActivity activity;

    RecordItemClickListener(QQXBServiceAgencyRecordListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item comes from the adapter through getItemAtPosition; anything that is not a record
        // item, null included, fails the instanceof check and is ignored.
        Object item = parent.getItemAtPosition(position);
        if (item instanceof EntityServiceAgencyRecordItem) {
            activity.openPaymentDetail((EntityServiceAgencyRecordItem) item);
        }
    }
}

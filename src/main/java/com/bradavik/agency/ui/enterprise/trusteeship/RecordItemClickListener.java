/*
 * Opens the payment history detail screen for a tapped record, using the same key,
 * entityHistoryPaymentRecord, as the payment plan list.
 */
package com.bradavik.agency.ui.enterprise.trusteeship;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bradavik.agency.entity.EntityHistoryPaymentRecord;

/** A payment record of the list tapped: its details open. */
class RecordItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * The activity both starts the detail screen and serves as the Intent context.
     */
    private final TrusteeshipPaymentRecordHistoryActivity activity;

    RecordItemClickListener(TrusteeshipPaymentRecordHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A row whose item isn't an EntityHistoryPaymentRecord, null included, fails the check
        // below, and the tap does nothing.
        Object item = parent.getItemAtPosition(position);
        if (item instanceof EntityHistoryPaymentRecord) {
            activity.startActivity(new Intent(activity, TrusteeshipPaymentHistoryDetailActivity.class)
                    .putExtra("entityHistoryPaymentRecord", (EntityHistoryPaymentRecord) item));
        }
    }
}

/*
 * Opens PaymentNoticeActivity for the tapped payment record, passing its payment id and this
 * screen's token type.
 */
package com.bradavik.agency.ui.generalorder;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bradavik.agency.entity.EntityGeneralOrderPaymentRecordList;

/** A payment tapped: its notice (items, state, pay button) opens. */
class RecordItemClickListener implements AdapterView.OnItemClickListener {
    private final PaymentRecordActivity activity;

    RecordItemClickListener(PaymentRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        // Positions that hold anything but a payment record, or null, are ignored.
        if (item instanceof EntityGeneralOrderPaymentRecordList) {
            // The token type is carried over unchanged from this screen.
            activity.startActivity(new Intent(activity, PaymentNoticeActivity.class)
                    .putExtra("paymentId", ((EntityGeneralOrderPaymentRecordList) item).paymentId)
                    .putExtra("tokenType", activity.tokenType));
        }
    }
}

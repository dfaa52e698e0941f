/*
 * Marks a tapped scheme in the history screen's filter by storing its id as selectedSchemeId and
 * redrawing the scheme adapter with that row highlighted.
 */
package com.bradavik.agency.ui.enterprise.trusteeship;

import android.view.View;
import android.widget.AdapterView;

/** A payment scheme of the filter tapped ("全部": 0): kept until the filter is saved. */
class PaymentSchemeClickListener implements AdapterView.OnItemClickListener {
    private final TrusteeshipPaymentRecordHistoryActivity activity;

    PaymentSchemeClickListener(TrusteeshipPaymentRecordHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tap position indexes paymentSchemes directly, so the filter must show that same list
        // in the same order.
        activity.selectedSchemeId = activity.paymentSchemes.get(position).id;
        activity.schemeAdapter.setSelectedPosition(position);
        // Refreshing with the unchanged list redraws the rows so the new selected position shows.
        activity.schemeAdapter.refresh(activity.paymentSchemes);
    }
}

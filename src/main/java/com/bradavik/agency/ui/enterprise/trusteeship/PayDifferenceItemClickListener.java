/*
 * Opens the shared other-fee detail screen for a tapped make-up task, passing the row's
 * EntityTrusteeshipOrderList and the type value 5.
 */
package com.bradavik.agency.ui.enterprise.trusteeship;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bradavik.agency.entity.EntityTrusteeshipOrderList;

/** A make-up task of the list tapped: its details open. */
class PayDifferenceItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * The fragment starts the detail screen and supplies its Activity as the Intent context.
     */
    private final PayDifferenceBusinessFragment fragment;

    PayDifferenceItemClickListener(PayDifferenceBusinessFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows whose item isn't an EntityTrusteeshipOrderList, null included, are ignored.
        Object item = parent.getItemAtPosition(position);
        if (item instanceof EntityTrusteeshipOrderList) {
            // The late fee and refund lists open this same screen with types 7 and 6, so the type
            // extra is the only difference between those launches.
            fragment.startActivity(new Intent(fragment.getActivity(), TrusteeshipOtherFeeDetailActivity.class)
                    .putExtra("entityTrusteeshipOrderList", (EntityTrusteeshipOrderList) item)
                    .putExtra("type", 5));
        }
    }
}

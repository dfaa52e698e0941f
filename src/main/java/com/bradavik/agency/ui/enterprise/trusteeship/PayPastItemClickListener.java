/*
 * Opens the back payment detail screen for a tapped row, passing the row's
 * EntityTrusteeshipOrderList under the key entityTrusteeshipOrderList.
 */
package com.bradavik.agency.ui.enterprise.trusteeship;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bradavik.agency.entity.EntityTrusteeshipOrderList;

/** A back payment task of the list tapped: its details open. */
class PayPastItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * The fragment starts the detail screen and supplies its Activity as the Intent context.
     */
    private final PayPastBusinessFragment fragment;

    PayPastItemClickListener(PayPastBusinessFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A row whose item isn't an EntityTrusteeshipOrderList, a null item included, fails the
        // check below, and the tap does nothing.
        Object item = parent.getItemAtPosition(position);
        if (item instanceof EntityTrusteeshipOrderList) {
            fragment.startActivity(new Intent(fragment.getActivity(), TrusteeshipPayPastDetailActivity.class)
                    .putExtra("entityTrusteeshipOrderList", (EntityTrusteeshipOrderList) item));
        }
    }
}

/*
 * Opens the detail screen of a tapped decrease task, passing the row itself.
 */
package com.bradavik.agency.ui.enterprise.trusteeship;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bradavik.agency.entity.EntityTrusteeshipOrderList;

/** A decrease task of the list tapped: its details open. */
class DecreaseBusinessItemClickListener implements AdapterView.OnItemClickListener {
    private final DecreaseBusinessFragment fragment;

    DecreaseBusinessItemClickListener(DecreaseBusinessFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        if (item instanceof EntityTrusteeshipOrderList) {
            // The fragment starts the activity with its host activity as the context. A row that
            // is not an EntityTrusteeshipOrderList, or a null item, opens nothing.
            fragment.startActivity(new Intent(fragment.getActivity(), TrusteeshipDecreaseDetailActivity.class)
                    .putExtra("entityTrusteeshipOrderList", (EntityTrusteeshipOrderList) item));
        }
    }
}

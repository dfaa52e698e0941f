/*
 * Opens the refund detail page for a tapped row of the refund list. The refund's id and the list's
 * business type go with it as extras.
 */
package com.bradavik.agency.ui.enterprise.business;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bradavik.agency.entity.EntityOrderRefund;

/**
 * Opens the details of the refund tapped in the list.
 */
class RefundItemClickListener implements AdapterView.OnItemClickListener {

    private final RefundListActivity activity;

    RefundItemClickListener(RefundListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows that hold no EntityOrderRefund, such as a header or footer, are ignored.
        Object item = parent.getItemAtPosition(position);
        if (!(item instanceof EntityOrderRefund)) {
            return;
        }
        // The detail page receives the two values under the keys "id" and "businessTypeFlag".
        activity.startActivity(new Intent(activity, ReFundDetailActivity.class)
                .putExtra("id", ((EntityOrderRefund) item).id)
                .putExtra("businessTypeFlag", activity.businessType));
    }
}

package com.bradavik.agency.ui.business.agency_order;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bradavik.agency.entity.EntityAgencyOrder;

/**
 * Opens the details of the order the person tapped in the order list.
 */
class OrderItemClickListener implements AdapterView.OnItemClickListener {

    private final AgencyOrderListActivity activity;

    OrderItemClickListener(AgencyOrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list's header and footer rows carry no order.
        Object item = parent.getItemAtPosition(position);
        if (!(item instanceof EntityAgencyOrder)) {
            return;
        }
        activity.startActivity(new Intent(activity, AgencyOrderDetailsActivity.class)
                .putExtra("businessTypeFlag", activity.businessType)
                .putExtra("entity1", (EntityAgencyOrder) item));
    }
}

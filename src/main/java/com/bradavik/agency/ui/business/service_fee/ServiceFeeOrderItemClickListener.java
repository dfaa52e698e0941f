/*
 * Starts ServiceFeeOrderDetailActivity for the tapped row, passing the order's id as the
 * serviceFeeOrderId extra.
 */
package com.bradavik.agency.ui.business.service_fee;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bradavik.agency.entity.EntityServiceFeeOrders;

/**
 * Opens the details of the service-fee order tapped in the list.
 */
class ServiceFeeOrderItemClickListener implements AdapterView.OnItemClickListener {

    private final ServiceFeeOrderListActivity activity;

    ServiceFeeOrderItemClickListener(ServiceFeeOrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list's footer row carries no order.
        Object item = parent.getItemAtPosition(position);
        // Only rows that hold an EntityServiceFeeOrders open a page; a tap on any other row does
        // nothing.
        if (item instanceof EntityServiceFeeOrders) {
            activity.startActivity(new Intent(activity, ServiceFeeOrderDetailActivity.class)
                    .putExtra("serviceFeeOrderId", ((EntityServiceFeeOrders) item).serviceFeeOrderId));
        }
    }
}

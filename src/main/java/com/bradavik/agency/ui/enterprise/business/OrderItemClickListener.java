package com.bradavik.agency.ui.enterprise.business;

import android.view.View;
import android.widget.AdapterView;

import com.bradavik.agency.entity.EntityAgencyOrder;
import com.bradavik.agency.entity.EntityInsuredAgencyOrder;

/**
 * Opens the details of the employee's order tapped in the list; the details page loads the whole
 * order by its id.
 */
class OrderItemClickListener implements AdapterView.OnItemClickListener {

    private final EnterpriseAgencyOrderListActivity activity;

    OrderItemClickListener(EnterpriseAgencyOrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list's header and footer rows carry no order.
        Object item = parent.getItemAtPosition(position);
        if (!(item instanceof EntityInsuredAgencyOrder)) {
            return;
        }
        EntityInsuredAgencyOrder record = (EntityInsuredAgencyOrder) item;
        EntityAgencyOrder order = new EntityAgencyOrder();
        order.orderId = record.orderId;
        order.excuteYear = record.excuteYear;
        order.excuteMonth = record.excuteMonth;
        order.payment = record.payment;
        order.currentStatus = record.currentStatus;
        order.currentStatusName = record.currentStatusName;
        EnterpriseOrderDetailsActivity.start(activity, activity.businessType, order);
    }
}

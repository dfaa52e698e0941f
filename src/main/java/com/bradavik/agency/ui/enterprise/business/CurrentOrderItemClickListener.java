package com.bradavik.agency.ui.enterprise.business;

import android.view.View;
import android.widget.AdapterView;

import com.bradavik.agency.entity.EntityAgencyOrder;

/**
 * Opens the details of the order the administrator tapped in the order list.
 */
class CurrentOrderItemClickListener implements AdapterView.OnItemClickListener {

    private final EnterpriseOrderListIntroduceActivity activity;

    CurrentOrderItemClickListener(EnterpriseOrderListIntroduceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list's header and footer rows carry no order.
        Object item = parent.getItemAtPosition(position);
        if (!(item instanceof EntityAgencyOrder)) {
            return;
        }
        EnterpriseOrderDetailsActivity.start(activity, activity.businessType, (EntityAgencyOrder) item);
    }
}

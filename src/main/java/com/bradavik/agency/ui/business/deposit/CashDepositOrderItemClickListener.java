package com.bradavik.agency.ui.business.deposit;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bradavik.agency.entity.EntityDepositOrder;

/**
 * Opens the details of the deposit order tapped in the list.
 */
class CashDepositOrderItemClickListener implements AdapterView.OnItemClickListener {

    private final CashDepositOrderListActivity activity;

    CashDepositOrderItemClickListener(CashDepositOrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list's header and footer rows carry no order.
        Object item = parent.getItemAtPosition(position);
        if (item instanceof EntityDepositOrder) {
            activity.startActivity(new Intent(activity, CashDepositOrderDetailActivity.class)
                    .putExtra("entityDepositOrder", (EntityDepositOrder) item));
        }
    }
}

/*
 * Opens GeneralServiceRecordDetailActivity for the tapped order of the introduce screen's list. It
 * passes the order's id, its parent type id and the screen's token type as extras.
 */
package com.bradavik.agency.ui.generalorder;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bradavik.agency.entity.EntityGeneralOrderList;

/** An order of the "my orders" tab tapped: its detail opens, with the screen's identity. */
class OrderItemClickListener implements AdapterView.OnItemClickListener {
    private final GeneralServiceIntroduceActivity activity;

    OrderItemClickListener(GeneralServiceIntroduceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        // Anything at the position that is not an order, including null, is ignored, so such taps
        // open nothing.
        if (item instanceof EntityGeneralOrderList) {
            EntityGeneralOrderList order = (EntityGeneralOrderList) item;
            activity.startActivity(new Intent(activity, GeneralServiceRecordDetailActivity.class)
                    .putExtra("orderId", order.orderId)
                    .putExtra("parentTypeId", order.parentTypeId)
                    .putExtra("tokenType", activity.tokenType));
        }
    }
}

/*
 * Opens the detail screen of a tapped general service order with its order id and parent type id;
 * rows whose item is not an EntityGeneralOrderList do nothing.
 */
package com.bradavik.agency.ui.generalorder;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bradavik.agency.constants.ConstantTokenType;
import com.bradavik.agency.entity.EntityGeneralOrderList;

/** An order of the list tapped: its detail (the order and the talk about it) opens. */
class GeneralOrderItemClickListener implements AdapterView.OnItemClickListener {
    private final GeneralServiceRecordListActivity activity;

    GeneralOrderItemClickListener(GeneralServiceRecordListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        if (item instanceof EntityGeneralOrderList) {
            EntityGeneralOrderList order = (EntityGeneralOrderList) item;
            // The token type is fixed to the personal token for every order on this list, and the
            // detail screen passes it on to its requests.
            activity.startActivity(new Intent(activity, GeneralServiceRecordDetailActivity.class)
                    .putExtra("orderId", order.orderId)
                    .putExtra("parentTypeId", order.parentTypeId)
                    .putExtra("tokenType", ConstantTokenType.PERSONAL_TOKEN));
        }
    }
}

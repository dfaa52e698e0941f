/*
 * Opens the shared general service record screen for a tapped increase work order. It passes the
 * order's orderId and parentTypeId and marks the launch with the enterprise token type.
 */
package com.bradavik.agency.ui.enterprise.trusteeship;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bradavik.agency.constants.ConstantTokenType;
import com.bradavik.agency.entity.EntityGeneralOrderList;
import com.bradavik.agency.ui.generalorder.GeneralServiceRecordDetailActivity;

/** A increase work order of the list tapped: the order and the talk about it open. */
class IncreaseOrderItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * The fragment starts the record screen and also provides the Activity that serves as the
     * Intent's context.
     */
    private final IncreaseOrderFragment fragment;

    IncreaseOrderItemClickListener(IncreaseOrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A row whose item isn't an EntityGeneralOrderList, a null item included, fails the check
        // below, and nothing opens.
        Object item = parent.getItemAtPosition(position);
        if (item instanceof EntityGeneralOrderList) {
            EntityGeneralOrderList order = (EntityGeneralOrderList) item;
            // Only the two ids and the token type travel, not the whole entity. The key names must
            // match the ones the record screen reads back.
            fragment.startActivity(new Intent(fragment.getActivity(), GeneralServiceRecordDetailActivity.class)
                    .putExtra("orderId", order.orderId)
                    .putExtra("parentTypeId", order.parentTypeId)
                    .putExtra("tokenType", ConstantTokenType.ENTERPRISE_TOKEN));
        }
    }
}

/*
 * Starts an application for the tapped service kind through OrderSubmitHelper, using the kind's
 * outer name as the form title and its product id.
 */
package com.bradavik.agency.ui.generalorder;

import android.view.View;
import android.widget.AdapterView;

import com.bradavik.agency.constants.ConstantTokenType;
import com.bradavik.agency.entity.EntityGeneralOrderAllType;

/** A kind of general service tapped: the person applies for it. */
class OrderTypeItemClickListener implements AdapterView.OnItemClickListener {
    private final GeneralOrderAllTypeListActivity activity;

    OrderTypeItemClickListener(GeneralOrderAllTypeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        if (item instanceof EntityGeneralOrderAllType) {
            EntityGeneralOrderAllType type = (EntityGeneralOrderAllType) item;
            // The personal token makes OrderSubmitHelper check login first. The empty tag skips
            // the statistics event, and the attribution is left empty.
            OrderSubmitHelper.getInstance().submitOrder(activity, type.outerName, "", type.productId, "",
                    ConstantTokenType.PERSONAL_TOKEN);
        }
    }
}

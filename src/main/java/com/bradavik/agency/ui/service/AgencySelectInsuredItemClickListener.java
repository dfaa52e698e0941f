/*
 * Starts an agency order through AgencyOrderApi for the EntityInsured tapped in
 * AgencySelectInsuredActivity's list. It passes the activity's businessType and the choose-insured
 * layout id.
 */
package com.bradavik.agency.ui.service;

import android.view.View;
import android.widget.AdapterView;

import com.bradavik.agency.R;
import com.bradavik.agency.api.AgencyOrderApi;
import com.bradavik.agency.entity.EntityInsured;

/**
 * Starts the agency order of the chosen business for the insured person tapped in the list.
 */
class AgencySelectInsuredItemClickListener implements AdapterView.OnItemClickListener {

    private final AgencySelectInsuredActivity activity;

    AgencySelectInsuredItemClickListener(AgencySelectInsuredActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reading the row through getItemAtPosition lets the list map the position itself, header
        // rows included. A null item, or any item that is not an EntityInsured, is ignored.
        Object item = parent.getItemAtPosition(position);
        if (item instanceof EntityInsured) {
            AgencyOrderApi.getInstance().startAgencyOrder(activity, (EntityInsured) item,
                    activity.businessType, R.layout.activity_order_create_select_insured);
        }
    }
}

/*
 * Opens the detail screen of a tapped registered person, passing the list screen's hosting account
 * and business flag along with the person's id and status.
 */
package com.bradavik.agency.ui.enterprise.trusteeship;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bradavik.agency.entity.EntityRegisterPerson;

/** A person of the list tapped: the person's details open. */
class RegisterPersonItemClickListener implements AdapterView.OnItemClickListener {
    private final TrusteeshipRegisterPersonActivity activity;

    RegisterPersonItemClickListener(TrusteeshipRegisterPersonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        // The instanceof check makes a row whose item is not a person, or is null, do nothing.
        if (item instanceof EntityRegisterPerson) {
            EntityRegisterPerson person = (EntityRegisterPerson) item;
            activity.startActivity(new Intent(activity, TrusteeshipRegisterPersonDetailActivity.class)
                    .putExtra("accountId", activity.accountId)
                    .putExtra("registerId", person.id)
                    .putExtra("registerStatus", person.status)
                    .putExtra("businessTypeFlag", activity.businessTag));
        }
    }
}

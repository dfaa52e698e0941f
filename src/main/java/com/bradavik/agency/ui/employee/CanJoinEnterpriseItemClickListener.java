/*
 * A tap on a row of the fitting-enterprise list opens another join detail screen, passing that
 * row's orgID as the "orgID" extra. The listener only reads the adapter's item and starts the
 * host's own activity class.
 */
package com.bradavik.agency.ui.employee;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bradavik.agency.entity.EntityByPrerequisiteEnterprise;

/**
 * A fitting enterprise of the list: its join detail opens.
 */
class CanJoinEnterpriseItemClickListener implements AdapterView.OnItemClickListener {

    private final AddToEnterpriseDetailActivity host;

    CanJoinEnterpriseItemClickListener(AddToEnterpriseDetailActivity host) {
        this.host = host;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        // An item of any other type, or null, is ignored.
        if (item instanceof EntityByPrerequisiteEnterprise) {
            host.startActivity(new Intent(host, AddToEnterpriseDetailActivity.class)
                    .putExtra("orgID", ((EntityByPrerequisiteEnterprise) item).orgID));
        }
    }
}

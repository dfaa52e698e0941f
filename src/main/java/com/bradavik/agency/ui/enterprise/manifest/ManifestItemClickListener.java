/*
 * Opens a detail screen for a tapped manifest row, serving either the agency manifest or the
 * service-fee manifest, depending on which constructor built it. Only one of the two activity
 * fields is ever set. onItemClick picks its branch by that field and by the row's type. It then
 * copies the screen's current filter values into the intent extras next to the row itself.
 */
package com.bradavik.agency.ui.enterprise.manifest;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bradavik.agency.entity.EntityBusinessSAIManifest;
import com.bradavik.agency.entity.EntityServiceFeeManifest;

/**
 * A row tapped in the agency manifest (opens the person's payment detail) or in the service-fee
 * manifest (opens the row's people).
 */
class ManifestItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * Set only by the agency constructor; it stays null when the listener is built for the
     * service-fee screen.
     */
    private EnterpriseAgencyManifestActivity agencyActivity;
    private ServiceFeeManifestActivity serviceFeeActivity;

    ManifestItemClickListener(EnterpriseAgencyManifestActivity activity) {
        this.agencyActivity = activity;
    }

    ManifestItemClickListener(ServiceFeeManifestActivity activity) {
        this.serviceFeeActivity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        // A listener built with the agency screen has serviceFeeActivity null, so only this branch
        // can fire for it; a row of another type or a null item opens nothing.
        if (agencyActivity != null && item instanceof EntityBusinessSAIManifest) {
            agencyActivity.startActivity(new Intent(agencyActivity, EnterpriseAgencyPaymentDetailActivity.class)
                    .putExtra("bizCode", agencyActivity.bizCode)
                    .putExtra("bizCodeName", agencyActivity.bizCodeName)
                    .putExtra("entityBusinessSAIManifest", (EntityBusinessSAIManifest) item));
        } else if (serviceFeeActivity != null && item instanceof EntityServiceFeeManifest) {
            // The manifest type and start date are read from the screen at tap time, so the detail
            // opens with whatever filter was current then.
            serviceFeeActivity.startActivity(new Intent(serviceFeeActivity, ServiceFeeManifestDetailActivity.class)
                    .putExtra("manifestType", serviceFeeActivity.manifestType)
                    .putExtra("startDate", serviceFeeActivity.startDate)
                    .putExtra("entity1", (EntityServiceFeeManifest) item));
        }
    }
}

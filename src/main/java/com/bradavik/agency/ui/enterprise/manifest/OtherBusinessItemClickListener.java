/*
 * Opens the other-fee detail screen for a tapped row of the other-fee list, passing the row itself
 * as an extra.
 */
package com.bradavik.agency.ui.enterprise.manifest;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bradavik.agency.entity.EntityOtherFee;

/**
 * An other fee tapped in the list: opens its detail.
 */
class OtherBusinessItemClickListener implements AdapterView.OnItemClickListener {
    private final OtherBusinessFeeManifestActivity activity;

    OtherBusinessItemClickListener(OtherBusinessFeeManifestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        // Any object that is not an EntityOtherFee, and a null item, opens nothing.
        if (item instanceof EntityOtherFee) {
            activity.startActivity(new Intent(activity, OtherFeeManifestDetailActivity.class)
                    .putExtra("entityServiceFeeManifest", (EntityOtherFee) item));
        }
    }
}

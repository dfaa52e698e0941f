package com.bradavik.agency.ui.enterprise.manifest;

import android.view.View;
import android.widget.AdapterView;

import com.bradavik.agency.entity.EntityBusinessPersonPayment;

/**
 * A fee kind tapped in the filter grid of the other fees: marks it and keeps its code as the
 * keyword of the next load (全部: no code).
 */
class OtherBusinessGridClickListener implements AdapterView.OnItemClickListener {
    private final OtherBusinessFeeManifestActivity activity;

    OtherBusinessGridClickListener(OtherBusinessFeeManifestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        if (!(item instanceof EntityBusinessPersonPayment)) {
            return;
        }
        String code = ((EntityBusinessPersonPayment) item).bizCode;
        activity.keyword = code == null ? "" : code;
        activity.typeAdapter.setSelectedPosition(position);
        activity.typeAdapter.notifyDataSetChanged();
    }
}

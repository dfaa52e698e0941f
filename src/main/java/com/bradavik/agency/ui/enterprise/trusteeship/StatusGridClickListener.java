package com.bradavik.agency.ui.enterprise.trusteeship;

import android.view.View;
import android.widget.AdapterView;

/** A register status of the filter tapped (0 all, 1 registered, 2 left): kept until the filter is saved. */
class StatusGridClickListener implements AdapterView.OnItemClickListener {
    private final TrusteeshipRegisterPersonActivity activity;

    StatusGridClickListener(TrusteeshipRegisterPersonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.savedStatus = position;
        activity.statusAdapter.setSelectedPosition(position);
        activity.statusAdapter.refresh(activity.statusNames);
    }
}

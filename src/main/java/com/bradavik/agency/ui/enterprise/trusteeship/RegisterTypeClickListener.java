package com.bradavik.agency.ui.enterprise.trusteeship;

import android.view.View;
import android.widget.AdapterView;

/** A kind of payment of the filter tapped: 全部 (-1), 正常缴纳 (0) or 补缴 (1); kept until the filter is saved. */
class RegisterTypeClickListener implements AdapterView.OnItemClickListener {
    private final TrusteeshipPaymentRecordHistoryActivity activity;

    RegisterTypeClickListener(TrusteeshipPaymentRecordHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.selectedRegisterType = position - 1;
        activity.registerTypeAdapter.setSelectedPosition(position);
        activity.registerTypeAdapter.refresh(activity.registerTypeNames);
    }
}

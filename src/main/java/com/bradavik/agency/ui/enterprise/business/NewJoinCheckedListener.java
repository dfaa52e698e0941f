package com.bradavik.agency.ui.enterprise.business;

import android.widget.RadioGroup;

import com.bradavik.agency.R;

/**
 * The answer to "paid in this city before": 否 is a new join (1), 是 a transfer (0), the hidden
 * "no answer" button -1. A new answer clears the base number and works out the payment months
 * for it.
 */
class NewJoinCheckedListener implements RadioGroup.OnCheckedChangeListener {

    private final EnterpriseAgencyCreateOrderActivity activity;

    NewJoinCheckedListener(EnterpriseAgencyCreateOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        UIEntityCreateEnterpriseAgencyOrder uiEntity = activity.uiEntity;
        if (uiEntity == null) {
            return;
        }
        int isNew;
        if (checkedId == R.id.radioNewJoinNo) {
            isNew = 1;
        } else if (checkedId == R.id.radioNewJoinYes) {
            isNew = 0;
        } else {
            uiEntity.entityAgencyOrder.isNew = -1;
            return;
        }
        uiEntity.entityAgencyOrder.isNew = isNew;
        activity.clearBaseNumber();
        if (uiEntity.entityServiceConfiguration != null) {
            uiEntity.calcMonth(isNew);
        }
    }
}

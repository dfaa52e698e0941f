package com.bradavik.agency.uientity.service;

import android.view.View;

/**
 * The answer to "paid in this city before": 1 new join, 0 transfer. It sets the order's choice and
 * works out the payment months for it.
 */
class NewJoinClickListener implements View.OnClickListener {

    private final UIEntityCreateAgencyOrder uiEntity;
    private final int isNew;

    NewJoinClickListener(UIEntityCreateAgencyOrder uiEntity, int isNew) {
        this.uiEntity = uiEntity;
        this.isNew = isNew;
    }

    @Override
    public void onClick(View v) {
        uiEntity.entityAgencyOrder.isNew = isNew;
        uiEntity.calcMonth(isNew);
    }
}

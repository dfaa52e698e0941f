package com.bradavik.agency.ui.enterprise.business;

import com.bradavik.agency.util.DialogListItemCallBack;

/**
 * The scheme picked in the scheme list: it becomes the order's scheme, the months and the base
 * number of the old one are cleared, and the new scheme's configuration is loaded.
 */
class SchemeSelectListener implements DialogListItemCallBack {

    private final EnterpriseAgencyCreateOrderActivity activity;

    SchemeSelectListener(EnterpriseAgencyCreateOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void process(int which) {
        UIEntityCreateEnterpriseAgencyOrder uiEntity = activity.uiEntity;
        if (uiEntity.schemeIdArray == null || which < 0 || which >= uiEntity.schemeIdArray.length) {
            return;
        }
        uiEntity.chooseSchemeId = uiEntity.schemeIdArray[which];
        uiEntity.entityAgencyOrder.schemeName = uiEntity.schemeArray[which];
        activity.selectSchemeButton.setText(uiEntity.schemeArray[which]);
        activity.clearPaymentMonth();
        activity.clearBaseNumber();
        uiEntity.loadNewServiceConfig(uiEntity.chooseSchemeId);
    }
}

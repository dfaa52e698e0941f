package com.bradavik.agency.ui.enterprise.business;

import com.bradavik.agency.util.DialogListItemCallBack;

/**
 * The payment month picked in the month list: it becomes the order's first month, and the
 * base-number range of that month is loaded.
 */
class MonthSelectListener implements DialogListItemCallBack {

    private final EnterpriseAgencyCreateOrderActivity activity;

    MonthSelectListener(EnterpriseAgencyCreateOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void process(int which) {
        UIEntityCreateEnterpriseAgencyOrder uiEntity = activity.uiEntity;
        if (uiEntity.monthArray == null || which < 0 || which >= uiEntity.monthArray.length) {
            return;
        }
        uiEntity.entityAgencyOrder.excuteYear = uiEntity.executeYearList[which];
        uiEntity.entityAgencyOrder.excuteMonth = uiEntity.executeMonthList[which];
        activity.paymentMonthText.setText(uiEntity.monthArray[which]);
        // The result page shows the month as chosen here.
        activity.extraInfo = uiEntity.monthArray[which];
        uiEntity.loadBaseNumberAndDescribe();
    }
}

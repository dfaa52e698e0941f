package com.bradavik.agency.ui.enterprise.trusteeship;

import android.content.Context;

import com.bradavik.agency.api.InsuranceDataManager;
import com.bradavik.agency.dto.DtoHistoryPaymentRecordList;

/** One page of the payment plan (or of the search): shown by the screen; an empty, refused or unreachable answer shows the empty state. */
class PaymentPlanPageCallback extends InsuranceDataManager.InsuranceDataCallBack<DtoHistoryPaymentRecordList> {
    private final TrusteeshipPaymentPlanActivity activity;

    PaymentPlanPageCallback(TrusteeshipPaymentPlanActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onResult(DtoHistoryPaymentRecordList result) {
        if (activity.isFinishing()) {
            return;
        }
        super.onResult(result);
        if (result == null) {
            activity.refreshPlanList();
        }
    }

    @Override
    protected void processResult(DtoHistoryPaymentRecordList result) {
        if (result.isSuccess() && result.itemList != null && !result.itemList.isEmpty()) {
            activity.planPage = result;
            activity.onPlanPageLoaded();
        } else {
            activity.refreshPlanList();
        }
    }
}

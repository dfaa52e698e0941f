/*
 * Fills the payment scheme filter of the payment record history screen from the server's scheme
 * list. An answer that arrives once the screen is finishing is dropped. On a successful answer the
 * screen's list is rebuilt with a 全部 entry of id 0 first, and the adapter is set to select it.
 */
package com.bradavik.agency.ui.enterprise.trusteeship;

import android.content.Context;

import com.bradavik.agency.api.InsuranceDataManager;
import com.bradavik.agency.dto.DtoTrusteeshipPaymentSchemeList;
import com.bradavik.agency.entity.EntityTrusteeshipPaymentScheme;

/** The payment schemes of the hosting account as the scheme filter, "全部" first. */
class SchemeLoadCallback extends InsuranceDataManager.InsuranceDataCallBack<DtoTrusteeshipPaymentSchemeList> {
    private final TrusteeshipPaymentRecordHistoryActivity activity;

    SchemeLoadCallback(TrusteeshipPaymentRecordHistoryActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onResult(DtoTrusteeshipPaymentSchemeList result) {
        if (activity.isFinishing()) {
            return;
        }
        super.onResult(result);
        if (result == null) {
            // The scheme filter stays empty.
        }
    }

    @Override
    protected void processResult(DtoTrusteeshipPaymentSchemeList result) {
        if (result.isSuccess() && result.itemList != null) {
            // Clearing first stops a repeated load from adding a second 全部 and duplicate schemes;
            // an empty item list leaves 全部 alone.
            activity.paymentSchemes.clear();
            activity.paymentSchemes.add(new EntityTrusteeshipPaymentScheme(0, "全部"));
            activity.paymentSchemes.addAll(result.itemList);
            activity.schemeAdapter.setSelectedPosition(0);
            activity.schemeAdapter.refresh(activity.paymentSchemes);
        } else {
            // The scheme filter stays empty.
        }
    }
}

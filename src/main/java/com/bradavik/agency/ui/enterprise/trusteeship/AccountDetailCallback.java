/*
 * Puts the payment schemes of the hosting account into the list of
 * TrusteeshipAccountDetailActivity when they arrive. A refused answer, or one with no list, leaves
 * the list as it was.
 */
package com.bradavik.agency.ui.enterprise.trusteeship;

import android.content.Context;

import com.bradavik.agency.api.InsuranceDataManager;
import com.bradavik.agency.dto.DtoTrusteeshipPaymentSchemeList;

/** The payment schemes of the hosting account, listed under its details. */
class AccountDetailCallback extends InsuranceDataManager.InsuranceDataCallBack<DtoTrusteeshipPaymentSchemeList> {
    private final TrusteeshipAccountDetailActivity activity;

    AccountDetailCallback(TrusteeshipAccountDetailActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onResult(DtoTrusteeshipPaymentSchemeList result) {
        // Once the screen is finishing, the answer is dropped before the base class handles it, so
        // no view of a closing screen is touched.
        if (activity.isFinishing()) {
            return;
        }
        super.onResult(result);
        if (result == null) {
            // The details stay without schemes.
        }
    }

    @Override
    protected void processResult(DtoTrusteeshipPaymentSchemeList result) {
        if (result.isSuccess() && result.itemList != null) {
            // Clearing and then adding replaces the schemes of an earlier load instead of
            // appending to them; the adapter is refreshed with the same list instance.
            activity.paySchemeList.clear();
            activity.paySchemeList.addAll(result.itemList);
            activity.paySchemeAdapter.refresh(activity.paySchemeList);
        } else {
            // The details stay without schemes.
        }
    }
}

/*
 * Stores the hosting account's figures for the chosen month in TrusteeshipInfoActivity and has the
 * screen show them. A refusal, or an answer without an item, shows the server's error text
 * instead.
 */
package com.bradavik.agency.ui.enterprise.trusteeship;

import android.content.Context;

import com.bradavik.agency.api.InsuranceDataManager;
import com.bradavik.agency.dto.DtoTrusteeshipAccountDetailDetail;

/** The hosting account's figures of the chosen month, shown by the screen; a refusal is told. */
class AccountDetailCallback2 extends InsuranceDataManager.InsuranceDataCallBack<DtoTrusteeshipAccountDetailDetail> {
    private final TrusteeshipInfoActivity activity;

    AccountDetailCallback2(TrusteeshipInfoActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onResult(DtoTrusteeshipAccountDetailDetail result) {
        // An answer that arrives while the screen is finishing is dropped before the base class
        // handles it.
        if (activity.isFinishing()) {
            return;
        }
        super.onResult(result);
        if (result == null) {
            if (result != null) {
                activity.showShortToast(result.errmsg);
            }
        }
    }

    @Override
    protected void processResult(DtoTrusteeshipAccountDetailDetail result) {
        if (result.isSuccess() && result.item != null) {
            // accountDetail is set first, so showAccountDetail runs with this answer already
            // stored.
            activity.accountDetail = result.item;
            activity.showAccountDetail();
        } else {
            if (result != null) {
                activity.showShortToast(result.errmsg);
            }
        }
    }
}

/*
 * Feeds one page of hosting accounts into the account list screen. An answer that arrives after
 * the screen began finishing is dropped. A null answer, a refused one or one with no accounts ends
 * in failureLoadData; a non-empty page is stored on the screen before successLoadData shows it.
 */
package com.bradavik.agency.ui.enterprise.trusteeship;

import android.content.Context;

import com.bradavik.agency.api.InsuranceDataManager;
import com.bradavik.agency.dto.DtoTrusteeshipAccountList;

/** One page of the hosting accounts: shown by the screen; an empty, refused or unreachable answer empties it. */
class TrusteeshipAccountListHandler extends InsuranceDataManager.InsuranceDataCallBack<DtoTrusteeshipAccountList> {
    private final TrusteeshipAccountActivity activity;

    TrusteeshipAccountListHandler(TrusteeshipAccountActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onResult(DtoTrusteeshipAccountList result) {
        // Skipping the base handling as well keeps a closing screen from being updated.
        if (activity.isFinishing()) {
            return;
        }
        super.onResult(result);
        if (result == null) {
            activity.failureLoadData();
        }
    }

    @Override
    protected void processResult(DtoTrusteeshipAccountList result) {
        if (result.isSuccess() && result.itemList != null && !result.itemList.isEmpty()) {
            activity.dtoTrusteeshipAccountList = result;
            activity.successLoadData();
        } else {
            activity.failureLoadData();
        }
    }
}

package com.bradavik.agency.ui.enterprise.trusteeship;

import android.content.Context;

import com.bradavik.agency.api.InsuranceDataManager;
import com.bradavik.agency.dto.DtoRegisterPersonList;

/** One page of the people of the hosting account (or of the search): shown by the screen; an empty, refused or unreachable answer shows the empty state. */
class RegisterPersonLoadCallback extends InsuranceDataManager.InsuranceDataCallBack<DtoRegisterPersonList> {
    private final TrusteeshipRegisterPersonActivity activity;

    RegisterPersonLoadCallback(TrusteeshipRegisterPersonActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onResult(DtoRegisterPersonList result) {
        if (activity.isFinishing()) {
            return;
        }
        super.onResult(result);
        if (result == null) {
            activity.showEmptyState();
        }
    }

    @Override
    protected void processResult(DtoRegisterPersonList result) {
        if (result.isSuccess() && result.itemList != null && !result.itemList.isEmpty()) {
            activity.personList = result;
            activity.showPersonList();
        } else {
            activity.showEmptyState();
        }
    }
}

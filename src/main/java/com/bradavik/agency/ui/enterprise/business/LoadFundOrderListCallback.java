/*
 * Passes a page of orders to the order list tab, together with the action given at construction. A
 * failure, a missing item list or no answer at all reports a failed load for that same action. A
 * server message, if there is one, shows as a toast.
 */
package com.bradavik.agency.ui.enterprise.business;

import android.text.TextUtils;

import com.bradavik.agency.api.AgencyOrderApi2;
import com.bradavik.agency.dto.DtoAgencyOrderList;
import com.bradavik.agency.util.DialogUtils;

/**
 * Puts a loaded page of the enterprise's 公积金 orders into the order list tab.
 */
class LoadFundOrderListCallback extends AgencyOrderApi2.AgencyOrderApi2CallBack<DtoAgencyOrderList> {

    private final UIEntityEnterpriseAgencyOrderList uiEntity;
    /**
     * Handed back unchanged with every outcome, whether loaded or failed.
     */
    private final int action;

    LoadFundOrderListCallback(UIEntityEnterpriseAgencyOrderList uiEntity, EnterpriseOrderListIntroduceActivity activity, int action) {
        super(activity);
        this.uiEntity = uiEntity;
        this.action = action;
    }

    @Override
    public void onResult(DtoAgencyOrderList result) {
        if (uiEntity.activity.isFinishing()) {
            return;
        }
        if (result == null) {
            uiEntity.onOrderListLoadFailed(action);
        }
        super.onResult(result);
    }

    @Override
    protected void processResult(DtoAgencyOrderList result) {
        if (result.isSuccess() && result.itemList != null) {
            uiEntity.onOrderListLoaded(result, action);
        } else {
            uiEntity.onOrderListLoadFailed(action);
            if (!TextUtils.isEmpty(result.errmsg)) {
                DialogUtils.showToast(context, result.errmsg);
            }
        }
    }
}

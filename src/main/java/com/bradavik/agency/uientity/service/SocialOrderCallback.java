/*
 * Receives one page of orders for the list page, identified by the page number given at
 * construction. onResult drops replies that arrive after the activity has started finishing.
 * processResult then reports the page as loaded or failed to the list UI entity.
 */
package com.bradavik.agency.uientity.service;

import android.text.TextUtils;

import com.bradavik.agency.api.AgencyOrderApi2;
import com.bradavik.agency.dto.DtoAgencyOrderList;
import com.bradavik.agency.ui.business.agency_order.AgencyOrderListActivity;
import com.bradavik.agency.util.DialogUtils;

/**
 * Puts a loaded page of the person's 社保 orders into the order list page.
 */
class SocialOrderCallback extends AgencyOrderApi2.AgencyOrderApi2CallBack<DtoAgencyOrderList> {

    private final UIEntityAgencyOrderList uiEntity;
    private final int page;

    SocialOrderCallback(UIEntityAgencyOrderList uiEntity, AgencyOrderListActivity activity, int page) {
        super(activity);
        this.uiEntity = uiEntity;
        this.page = page;
    }

    @Override
    public void onResult(DtoAgencyOrderList result) {
        if (uiEntity.activity.isFinishing()) {
            return;
        }
        // A null reply is marked failed here and is then still handed to super.onResult.
        if (result == null) {
            uiEntity.onOrderListLoadFailed(page);
        }
        super.onResult(result);
    }

    @Override
    protected void processResult(DtoAgencyOrderList result) {
        // Both calls get the same page number. A success with a null item list counts as a
        // failure, and the toast is skipped when the server gave no message.
        if (result.isSuccess() && result.itemList != null) {
            uiEntity.onOrderListLoaded(result, page);
            uiEntity.onFirstPageLoaded(result, page);
        } else {
            uiEntity.onOrderListLoadFailed(page);
            if (!TextUtils.isEmpty(result.errmsg)) {
                DialogUtils.showToast(context, result.errmsg);
            }
        }
    }
}

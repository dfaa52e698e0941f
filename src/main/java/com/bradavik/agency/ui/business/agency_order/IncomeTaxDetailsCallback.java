/*
 * Takes the order-details answer for the enterprise order screen: a refusal or an answer without
 * its item is toasted and goes no further; otherwise the answer, its item and its payment list are
 * stored on the screen before it binds the order and loads its web part.
 */
package com.bradavik.agency.ui.business.agency_order;

import android.content.Context;

import com.bradavik.agency.api.AgencyOrderService;
import com.bradavik.agency.dto.DtoAgencyNewOrderDetails;
import com.bradavik.agency.util.DialogUtils;

/**
 * The order with its payment breakdown: shown, then the page's web part is loaded.
 */
class IncomeTaxDetailsCallback extends AgencyOrderService.AgencyOrderServiceCallBack<DtoAgencyNewOrderDetails> {

    private final EnterpriseAgencyOrderDetailsActivity activity;

    IncomeTaxDetailsCallback(EnterpriseAgencyOrderDetailsActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void processResult(DtoAgencyNewOrderDetails result) {
        // A success whose item is null shows a fixed retry message; only a refusal shows the
        // server's errmsg.
        if (!result.isSuccess() || result.item == null) {
            DialogUtils.showToast(context, result.isSuccess() ? "数据有误,请稍后重试!" : result.errmsg);
            return;
        }
        activity.newOrderDetails = result;
        activity.order = result.item;
        activity.paymentDetails = result.itemList;
        activity.bindOrderInfo();
        activity.loadWebContent();
    }
}

/*
 * Serves two pages through one callback. Exactly one of the two UI entity fields is set, depending
 * on which constructor was used, and onResult branches on which one that is. A null reply is
 * treated as a network failure on either page.
 */
package com.bradavik.agency.uientity.service;

import com.dxl.utils.utils.ListUtils;
import com.bradavik.agency.dto.DtoSchemeList;
import com.bradavik.agency.ui.business.agency_order.AgencyCreateOrderActivity;
import com.bradavik.agency.ui.business.agency_order.AgencyOrderDetailsActivity;
import com.bradavik.agency.util.DialogUtils;
import com.bradavik.agency.utils.HttpUtils;

import android.content.Context;

/**
 * The schemes of the city: on the create page they become the scheme choice (the first one
 * chosen); on the order page they tell whether the order's scheme name is shown.
 */
class SchemeListCallback implements HttpUtils.ResultCallback<DtoSchemeList> {

    private UIEntityCreateAgencyOrder createOrder;
    private UIEntityAgencyOrderDetails orderDetails;
    private final Context context;

    SchemeListCallback(UIEntityCreateAgencyOrder createOrder, AgencyCreateOrderActivity activity) {
        this.createOrder = createOrder;
        this.context = activity;
    }

    SchemeListCallback(UIEntityAgencyOrderDetails orderDetails, AgencyOrderDetailsActivity activity) {
        this.orderDetails = orderDetails;
        this.context = activity;
    }

    @Override
    public void onResult(DtoSchemeList result) {
        if (result == null) {
            DialogUtils.showToast(context, "网络连接失败，请稍后重试");
            return;
        }
        // The details page takes the reply as it is, even an unsuccessful one, and lets
        // updateSchemeName decide what to show.
        if (orderDetails != null) {
            orderDetails.dtoSchemeList = result;
            orderDetails.updateSchemeName();
            return;
        }
        // Reaching here means the create constructor was used. A success with an empty or missing
        // list gets a toast saying the city is not supported yet. A failure shows the server's
        // message, and in both cases no scheme list is applied.
        if (!result.isSuccess() || ListUtils.isEmpty(result.itemList)) {
            DialogUtils.showToast(context, result.isSuccess() ? "该城市暂不支持缴纳" : result.errmsg);
            return;
        }
        createOrder.applySchemeList(result);
    }
}

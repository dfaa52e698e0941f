/*
 * Handles the all-orders summary for AllOrderListActivity. onResult ends the pull-down refresh and
 * then defers to the base class. processResult replaces the activity's orders list with the reply
 * and writes each known business's title and count into its pair of text views. It also collects,
 * into orderTypes, the codes of businesses that have at least one order.
 */
package com.bradavik.agency.ui.service;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.bradavik.agency.api.AgencyRecordService2;
import com.bradavik.agency.dto.DtoAllOrders;
import com.bradavik.agency.entity.EntityAllOrders;
import com.bradavik.agency.util.DialogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The person's orders of all businesses for the all-orders page: each row gets its business's
 * title and order count, orderTypes keeps the businesses that have orders, and the pull-down
 * refresh ends. Rows are told apart by bizCode: BZ0001..BZ0003, SERVICE_FEE, GENERAL, DEPOSIT.
 */
class AllOrdersCallback extends AgencyRecordService2.AgencyRecordService2CallBack<DtoAllOrders> {

    private final AllOrderListActivity activity;

    AllOrdersCallback(AllOrderListActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    /**
     * stopRefresh runs here, before the base handling, so the spinner stops whatever the reply
     * holds. The isFinishing check keeps it from touching a closing page.
     */
    @Override
    public void onResult(DtoAllOrders result) {
        if (!activity.isFinishing()) {
            activity.stopRefresh();
        }
        super.onResult(result);
    }

    @Override
    protected void processResult(DtoAllOrders result) {
        if (activity.isFinishing()) {
            return;
        }
        // A failed reply or a null list keeps the previous orders and orderTypes. It only shows a
        // toast: the server's message, or a fallback text when that message is empty.
        if (!result.isSuccess() || result.itemList == null) {
            DialogUtils.showToast(context, TextUtils.isEmpty(result.errmsg) ? "数据加载有误,请稍后重试" : result.errmsg);
            return;
        }
        activity.orders.clear();
        activity.orders.addAll(result.itemList);
        // Example: rows BZ0001 with 3 orders, BZ0002 with 0 and DEPOSIT with 1 give orderTypes
        // {BZ0001, DEPOSIT}, in reply order. All three rows still get their text set.
        List<String> codes = new ArrayList<String>();
        for (EntityAllOrders order : result.itemList) {
            if (order.businessCount > 0 && order.bizCode != null) {
                codes.add(order.bizCode);
            }
            // A bizCode outside the six listed codes still enters orders, and enters orderTypes if
            // its count is above zero, but it updates no text view.
            if ("BZ0001".equals(order.bizCode)) {
                show(activity.siRecordTypeText, activity.siCountText, order);
            } else if ("BZ0002".equals(order.bizCode)) {
                show(activity.afRecordTypeText, activity.afCountText, order);
            } else if ("BZ0003".equals(order.bizCode)) {
                show(activity.itRecordTypeText, activity.itCountText, order);
            } else if ("SERVICE_FEE".equals(order.bizCode)) {
                show(activity.sfRecordTypeText, activity.sfCountText, order);
            } else if ("GENERAL".equals(order.bizCode)) {
                show(activity.goRecordTypeText, activity.goCountText, order);
            } else if ("DEPOSIT".equals(order.bizCode)) {
                show(activity.cdRecordTypeText, activity.cdCountText, order);
            }
        }
        activity.orderTypes = codes.toArray(new String[codes.size()]);
    }

    /**
     * Writes the title, then the count followed by 单, so a count of 3 shows as 3单.
     */
    private void show(TextView titleText, TextView countText, EntityAllOrders order) {
        titleText.setText(order.businessTitle);
        countText.setText(order.businessCount + "单");
    }
}

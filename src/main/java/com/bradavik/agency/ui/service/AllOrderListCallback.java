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
 * The person's orders of all businesses: each row gets its business's title and order count,
 * bizCodes keeps the businesses that have orders (the social security, housing fund and income
 * tax rows open only for those), and generalName the title of the general-service row.
 * Rows are told apart by bizCode: BZ0001..BZ0003, SERVICE_FEE, GENERAL, DEPOSIT.
 */
class AllOrderListCallback extends AgencyRecordService2.AgencyRecordService2CallBack<DtoAllOrders> {

    private final AllOrderListFragment fragment;

    AllOrderListCallback(AllOrderListFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    protected void processResult(DtoAllOrders result) {
        if (!fragment.isAdded()) {
            return;
        }
        if (!result.isSuccess() || result.itemList == null) {
            DialogUtils.showToast(context, TextUtils.isEmpty(result.errmsg) ? "数据加载有误,请稍后重试" : result.errmsg);
            return;
        }
        fragment.entityAllOrdersList.clear();
        fragment.entityAllOrdersList.addAll(result.itemList);
        List<String> codes = new ArrayList<String>();
        for (EntityAllOrders order : result.itemList) {
            if (order.businessCount > 0 && order.bizCode != null) {
                codes.add(order.bizCode);
            }
            if ("BZ0001".equals(order.bizCode)) {
                show(fragment.textRecordTypeSI, fragment.textCountSI, order);
            } else if ("BZ0002".equals(order.bizCode)) {
                show(fragment.textRecordTypeAF, fragment.textCountAF, order);
            } else if ("BZ0003".equals(order.bizCode)) {
                show(fragment.textRecordTypeIT, fragment.textCountIT, order);
            } else if ("SERVICE_FEE".equals(order.bizCode)) {
                show(fragment.textRecordTypeSF, fragment.textCountSF, order);
            } else if ("GENERAL".equals(order.bizCode)) {
                show(fragment.textRecordTypeGO, fragment.textCountGO, order);
                fragment.generalName = order.businessTitle == null ? "" : order.businessTitle;
            } else if ("DEPOSIT".equals(order.bizCode)) {
                show(fragment.textRecordTypeCD, fragment.textCountCD, order);
            }
        }
        fragment.bizCodes = codes.toArray(new String[codes.size()]);
    }

    private void show(TextView titleText, TextView countText, EntityAllOrders order) {
        titleText.setText(order.businessTitle);
        countText.setText(order.businessCount + "单");
    }
}

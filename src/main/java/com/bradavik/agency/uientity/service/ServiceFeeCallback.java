/*
 * Fills the service-fee section of the order details page from the reply about the service period
 * of the order's month. The reply is stored on the UI entity, and then one of two layouts is
 * shown: the period row with its month count, dates and charge state, or the price row with the
 * fee and a buy button. A failed reply shows the server's message and leaves the section
 * untouched.
 */
package com.bradavik.agency.uientity.service;

import android.support.v4.content.ContextCompat;
import android.view.View;

import com.dxl.utils.utils.NumberUtils;
import com.bradavik.agency.R;
import com.bradavik.agency.api.AgencyRecordService2;
import com.bradavik.agency.dto.DtoIsInServicePeriod;
import com.bradavik.agency.ui.business.agency_order.AgencyOrderDetailsActivity;
import com.bradavik.agency.util.DialogUtils;

/**
 * The service period of the order's month: a period in force shows its time and whether its fee
 * was charged; otherwise the fee of the period to buy.
 */
class ServiceFeeCallback extends AgencyRecordService2.AgencyRecordService2CallBack<DtoIsInServicePeriod> {

    private final UIEntityAgencyOrderDetails uiEntity;
    private final AgencyOrderDetailsActivity activity;

    ServiceFeeCallback(UIEntityAgencyOrderDetails uiEntity, AgencyOrderDetailsActivity activity) {
        super(activity);
        this.uiEntity = uiEntity;
        this.activity = activity;
    }

    @Override
    protected void processResult(DtoIsInServicePeriod result) {
        if (!result.isSuccess()) {
            DialogUtils.showToast(context, result.errmsg);
            return;
        }
        uiEntity.dtoIsInServicePeriod = result;
        // Only a period in force whose state is not 2 shows as bought. State 2, or no period in
        // force, falls to the price branch; for example, isInServicePeriod true with state 2 shows
        // the fee and the buy label.
        if (result.isInServicePeriod && result.state != 2) {
            activity.relativeServiceFeeDeadline.setVisibility(View.VISIBLE);
            activity.relativeServiceFeeMoney.setVisibility(View.GONE);
            // The end date is passed first and the begin date second. The resulting count is shown
            // ahead of the date range, which appears in parentheses.
            int months = uiEntity.calcMonthCount(result.end, result.begin);
            activity.textServiceFeeDeadline.setText(months + "个月(" + result.begin + "~" + result.end + ")");
            // State 1 reads as charged in the normal text colour. Any other state reaching here
            // reads as not charged, in the money colour.
            activity.textServiceFeeStatus.setText(result.state == 1 ? "已扣费" : "未扣费");
            activity.textServiceFeeStatus.setTextColor(ContextCompat.getColor(activity,
                    result.state == 1 ? R.color.text_color : R.color.text_money));
            activity.btnDetailOrBuy.setText("查看");
        } else {
            activity.relativeServiceFeeDeadline.setVisibility(View.GONE);
            activity.relativeServiceFeeMoney.setVisibility(View.VISIBLE);
            // The label is the money formatted by NumberUtils, then 元, then the period length in
            // months in parentheses.
            activity.textServiceFee.setText(NumberUtils.formatFloatNumber(result.money) + "元(" + result.length + "个月)");
            activity.textServiceFeeStatus.setText("未购买");
            activity.textServiceFeeStatus.setTextColor(ContextCompat.getColor(activity, R.color.text_money));
            activity.btnDetailOrBuy.setText("购买");
        }
    }
}

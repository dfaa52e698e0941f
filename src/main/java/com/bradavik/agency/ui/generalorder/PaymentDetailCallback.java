/*
 * Fills PaymentNoticeActivity from a loaded payment notice: the time, the total, the item list and
 * the paid or unpaid block. Every view it touches is set for both the paid and the unpaid case, so
 * a later call with a different state leaves nothing of the earlier one behind.
 */
package com.bradavik.agency.ui.generalorder;

import android.view.View;

import com.bradavik.agency.api.ApiService;
import com.bradavik.agency.dto.DtoGeneralOrderPaymentDetail;
import com.bradavik.agency.entity.EntityGeneralOrderPaymentDetail;

/**
 * The payment notice has come back: its time, items and total; paid notices show when and how
 * they were paid, unpaid ones the pay button.
 */
class PaymentDetailCallback extends ApiService.ApiServiceCallBack<DtoGeneralOrderPaymentDetail> {
    private final PaymentNoticeActivity activity;

    PaymentDetailCallback(PaymentNoticeActivity activity, PaymentNoticeActivity context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void processResult(DtoGeneralOrderPaymentDetail result) {
        if (!result.isSuccess() || result.item == null) {
            activity.showShortToast(result.errmsg);
            return;
        }
        EntityGeneralOrderPaymentDetail detail = result.item;
        activity.timeText.setText(detail.createdDate == null ? "" : detail.createdDate);
        // A missing total shows as "￥0". For example, null gives "￥0" and "12.50" gives "￥12.50".
        activity.totalMoneyText.setText("￥" + (detail.totalMoney == null ? "0" : detail.totalMoney));
        // The list is cleared before it is refilled, so a reload replaces the items instead of
        // appending to them. A null item list leaves it empty.
        activity.paymentList.clear();
        if (detail.paymentItem != null) {
            activity.paymentList.addAll(detail.paymentItem);
        }
        activity.adapter.refresh(activity.paymentList);
        // Only the exact string "1" counts as paid. Null or any other value shows the notice as
        // unpaid, with the pay button visible.
        boolean paid = "1".equals(detail.paymentStatus);
        activity.payStatusTagText.setText("付款状态");
        activity.payStatusText.setText(paid ? "已付款" : "未付款");
        int paidViews = paid ? View.VISIBLE : View.GONE;
        activity.payTimeTagText.setVisibility(paidViews);
        activity.payTimeText.setVisibility(paidViews);
        activity.payTypeTagText.setVisibility(paidViews);
        activity.payTypeText.setVisibility(paidViews);
        activity.payTimeTagText.setText("付款时间");
        activity.payTimeText.setText(detail.paymentDate == null ? "" : detail.paymentDate);
        activity.payTypeTagText.setText("付款方式");
        activity.payTypeText.setText("账户余额");
        activity.paymentInfoText.setText(paid ? "该笔费用已支付" : "请使用账户余额支付该笔费用");
        activity.payButton.setVisibility(paid ? View.GONE : View.VISIBLE);
    }
}

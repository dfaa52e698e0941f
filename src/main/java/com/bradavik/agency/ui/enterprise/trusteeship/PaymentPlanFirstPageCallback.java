package com.bradavik.agency.ui.enterprise.trusteeship;

import android.content.Context;

import com.dxl.utils.utils.NumberUtils;

import com.bradavik.agency.api.InsuranceDataManager;
import com.bradavik.agency.dto.DtoHistoryPaymentRecordList;

/** The month's payment plan in sum: the number of people and the money of the enterprise and of the people. */
class PaymentPlanFirstPageCallback extends InsuranceDataManager.InsuranceDataCallBack<DtoHistoryPaymentRecordList> {
    private final TrusteeshipPaymentPlanActivity activity;

    PaymentPlanFirstPageCallback(TrusteeshipPaymentPlanActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onResult(DtoHistoryPaymentRecordList result) {
        if (activity.isFinishing()) {
            return;
        }
        super.onResult(result);
        if (result == null) {
            // The sums stay empty; the list shows its own state.
        }
    }

    @Override
    protected void processResult(DtoHistoryPaymentRecordList result) {
        if (result.isSuccess()) {
            activity.feeDescTagView.setText("缴费人数：" + result.paymentCnt + "人");
            activity.totalFeeView.setText(NumberUtils.formatFloatNumber(result.totalPay) + "元");
            activity.enterpriseFeeView.setText(NumberUtils.formatFloatNumber(result.enterprisePay) + "元");
            activity.personFeeView.setText(NumberUtils.formatFloatNumber(result.personalPay) + "元");
        } else {
            // The sums stay empty; the list shows its own state.
        }
    }
}

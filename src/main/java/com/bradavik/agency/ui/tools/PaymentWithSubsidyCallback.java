package com.bradavik.agency.ui.tools;

import android.content.Context;

import com.bradavik.agency.api.AgencyOrderApi2;
import com.bradavik.agency.dto.DtoCalcPayLine;

/**
 * The calculation with income tax (coupon is the taxable income it was asked for): opens the
 * result page with it.
 */
class PaymentWithSubsidyCallback extends AgencyOrderApi2.AgencyOrderApi2CallBack<DtoCalcPayLine> {

    private final SalaryCalcActivity activity;
    private final double coupon;

    PaymentWithSubsidyCallback(SalaryCalcActivity activity, Context context, double coupon) {
        super(context);
        this.activity = activity;
        this.coupon = coupon;
    }

    @Override
    protected void processResult(DtoCalcPayLine result) {
        if (!result.isSuccess()) {
            activity.showShortToast(result.errmsg);
            return;
        }
        activity.payLine = result;
        double salary = activity.parseAmount(activity.salaryEdit.getText().toString().trim());
        SalaryCalcDetailActivity.start(context, salary, coupon, result);
    }
}

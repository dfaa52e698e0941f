package com.bradavik.agency.ui.tools;

import android.content.Context;

import com.bradavik.agency.api.AgencyOrderApi2;
import com.bradavik.agency.dto.DtoCalcPayLine;

/**
 * The first calculation (no income tax yet): from it the person's own social-insurance and
 * housing-fund payments are taken off the salary, and the rest, the taxable income, is sent
 * with the same bases for the calculation with income tax.
 */
class PaymentCallback extends AgencyOrderApi2.AgencyOrderApi2CallBack<DtoCalcPayLine> {

    private final SalaryCalcActivity activity;
    private final double siBase;
    private final double afBase;

    PaymentCallback(SalaryCalcActivity activity, Context context, double siBase, double afBase) {
        super(context);
        this.activity = activity;
        this.siBase = siBase;
        this.afBase = afBase;
    }

    @Override
    protected void processResult(DtoCalcPayLine result) {
        if (!result.isSuccess()) {
            activity.showShortToast(result.errmsg);
            return;
        }
        activity.payLine = result;
        double salary = activity.parseAmount(activity.salaryEdit.getText().toString().trim());
        double siPerson = result.sipayment - activity.getSiEnterpriseTotal();
        double afPerson = result.afpayment - activity.getAfEnterpriseTotal();
        double taxable = Math.max(0, salary - siPerson - afPerson);
        activity.queryPayment(siBase, afBase, taxable);
    }
}

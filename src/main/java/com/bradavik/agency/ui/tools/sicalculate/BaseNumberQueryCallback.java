/*
 * Handles the city's base-number reply on the calculator splash screen: the result is stored as
 * baseNumbers, and calcType picks which input gets a range hint, 1 for social insurance, 2 for
 * housing fund and 3 for income tax.
 */
package com.bradavik.agency.ui.tools.sicalculate;

import android.content.Context;

import com.bradavik.agency.api.AgencyOrderApi2;
import com.bradavik.agency.dto.DtoQueryBaseNumber;

/**
 * The city's base ranges: kept for the checks, shown as the hint of the calculator's base, and
 * a city without the business (minimum 0) shows the no-data view.
 */
class BaseNumberQueryCallback extends AgencyOrderApi2.AgencyOrderApi2CallBack<DtoQueryBaseNumber> {

    private final SICalcSplashActivity activity;

    BaseNumberQueryCallback(Context context, SICalcSplashActivity activity) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void processResult(DtoQueryBaseNumber result) {
        // On failure baseNumbers is cleared, so the checks that read it, such as the fund minimum
        // checkbox, see no ranges.
        if (!result.isSuccess()) {
            activity.baseNumbers = null;
            activity.showShortToast(result.errmsg);
            return;
        }
        activity.baseNumbers = result;
        // Any other calcType only stores the result and changes no view.
        switch (activity.calcType) {
            case 1:
                activity.showInsuranceResult(result.si_MinSecurityNumber);
                // The hint is the minimum and the maximum joined by a tilde, after the minimum has
                // been passed to the result display.
                activity.baseInsuranceEdit.setHint(result.si_MinSecurityNumber + "~" + result.si_MaxSecurityNumber);
                break;
            case 2:
                activity.showFundResult(result.af_MinSecurityNumber);
                activity.baseFundEdit.setHint(result.af_MinSecurityNumber + "~" + result.af_MaxSecurityNumber);
                break;
            case 3:
                // Income tax has a single base, shown as the lower limit.
                activity.basePersonTaxEdit.setHint("不低于" + result.it_BaseSecurityNumber);
                break;
            default:
                break;
        }
    }
}

package com.bradavik.agency.ui.tools;

import android.content.Context;
import android.view.View;

import com.bradavik.agency.api.AgencyOrderApi2;
import com.bradavik.agency.dto.DtoQueryBaseNumber;

/**
 * The city's base ranges: kept, and the bases filled from the salary; a city with neither social
 * insurance nor housing fund shows the no-data view instead of the calculate button.
 */
class BaseNumberCallback extends AgencyOrderApi2.AgencyOrderApi2CallBack<DtoQueryBaseNumber> {

    private final SalaryCalcActivity activity;

    BaseNumberCallback(SalaryCalcActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void processResult(DtoQueryBaseNumber result) {
        if (!result.isSuccess()) {
            activity.baseNumber = null;
            activity.showShortToast(result.errmsg);
            return;
        }
        activity.baseNumber = result;
        boolean none = result.si_MinSecurityNumber == 0 && result.af_MinSecurityNumber == 0;
        activity.noDataLayout.setVisibility(none ? View.VISIBLE : View.GONE);
        activity.calculateButton.setVisibility(none ? View.GONE : View.VISIBLE);
        activity.fillSecurityBase();
    }
}

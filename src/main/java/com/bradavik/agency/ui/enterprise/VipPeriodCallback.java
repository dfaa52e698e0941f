package com.bradavik.agency.ui.enterprise;

import android.content.Context;

import com.bradavik.agency.api.AccountDataManager;
import com.bradavik.agency.dto.DtoVipServicePeriodList;
import com.dxl.utils.utils.ListUtils;

/**
 * Gets the enterprise's senior VIP service periods: lists them, or the empty view when there are
 * none or the server refused.
 */
class VipPeriodCallback extends AccountDataManager.AccountDataCallBack<DtoVipServicePeriodList> {
    private final SeniorVipEnterpriseActivity activity;

    VipPeriodCallback(SeniorVipEnterpriseActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void processResult(DtoVipServicePeriodList result) {
        if (!result.isSuccess() || ListUtils.isEmpty(result.itemList)) {
            if (!result.isSuccess()) {
                activity.showShortToast(result.errmsg);
            }
            activity.showLoadError();
            return;
        }
        activity.servicePeriodList = result;
        activity.showServicePeriods();
    }
}

package com.bradavik.agency.ui.business.service_fee;

import android.content.Context;
import android.text.TextUtils;

import com.bradavik.agency.api.AgencyRecordService2;
import com.bradavik.agency.dto.DtoParameterForCreateServiceFeeOrder;
import com.bradavik.agency.util.DialogUtils;

/**
 * The durations the service period can be bought for and the earliest start month: the page
 * keeps them (the earliest month as "yyyy-MM" and as the default start) and shows the first
 * duration.
 */
class FeeParamsCallback extends AgencyRecordService2.AgencyRecordService2CallBack<DtoParameterForCreateServiceFeeOrder> {

    private final ServiceFeeOrderCreateActivity activity;

    FeeParamsCallback(ServiceFeeOrderCreateActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void processResult(DtoParameterForCreateServiceFeeOrder result) {
        if (activity.isFinishing()) {
            return;
        }
        if (!result.isSuccess() || result.itemList == null || result.itemList.isEmpty()
                || TextUtils.isEmpty(result.beginDate) || result.beginDate.length() < 7) {
            DialogUtils.showToast(context, result.isSuccess() || TextUtils.isEmpty(result.errmsg)
                    ? "数据加载有误,请稍后重试" : result.errmsg);
            return;
        }
        activity.paramList = result.itemList;
        // beginDate is "yyyy-MM[-dd...]": its month is both the lower bound and the default start.
        activity.minYearMonth = result.beginDate.substring(0, 7);
        activity.currentYear = Integer.parseInt(activity.minYearMonth.substring(0, 4));
        activity.currentMonth = Integer.parseInt(activity.minYearMonth.substring(5, 7));
        // One more entry than the durations for the extra option of pageMode 137.
        activity.durationItems = new String[result.itemList.size() + 1];
        activity.bindFeeParams();
    }
}

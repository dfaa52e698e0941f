package com.bradavik.agency.ui.insured;

import android.content.Context;
import android.view.View;

import com.dxl.utils.utils.ListUtils;
import com.bradavik.agency.api.AgencyRecordService2;
import com.bradavik.agency.dto.DtoServicePeriodList;
import com.bradavik.agency.entity.EntityServicePeriodList;

/**
 * The service periods of the shown business have come back: the latest one's city, months and
 * state are shown above the records; without one that part is hidden.
 */
class BusinessCodeCallback extends AgencyRecordService2.AgencyRecordService2CallBack<DtoServicePeriodList> {
    private final InsuredDetailsAgencyRecordActivity activity;

    BusinessCodeCallback(InsuredDetailsAgencyRecordActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void processResult(DtoServicePeriodList result) {
        if (!result.isSuccess() || ListUtils.isEmpty(result.itemList)) {
            activity.servicePeriods = null;
            activity.cityDeadlineLayout.setVisibility(View.GONE);
            return;
        }
        EntityServicePeriodList period = result.itemList.get(0);
        activity.servicePeriods = period;
        activity.cityDeadlineLayout.setVisibility(View.VISIBLE);
        activity.cityText.setText(period.insuredCity);
        activity.timeRangeText.setText(period.begin + " ~ " + (period.end == null ? "" : period.end));
        activity.statusText.setText(period.state == 1 ? "服务中" : "已结束");
    }
}

package com.bradavik.agency.ui.tools;

import android.content.Context;
import android.view.View;

import com.bradavik.agency.api.AgencyRecordService;
import com.bradavik.agency.dto.DtoSearchBusinessCityInfo;
import com.bradavik.agency.entity.EntityNewCity;

/**
 * The query website of the chosen city: keeps it on the screen (cityInfo; the task code is the
 * city's id), shows the city's name and lets the screen show the page or say the city has none.
 */
class SearchUrlCallback extends AgencyRecordService.AgencyRecordServiceCallBack<DtoSearchBusinessCityInfo> {

    private final WebsiteQueryGuideITActivity activity;

    SearchUrlCallback(WebsiteQueryGuideITActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void processResult(DtoSearchBusinessCityInfo result) {
        if (result.isSuccess()) {
            activity.cityInfo = result;
            activity.taskCode = result.cityId;
        } else {
            activity.cityInfo = null;
            activity.showShortToast(result.errmsg);
        }
        String cityName = "";
        if (result.cityId > 0) {
            EntityNewCity city = activity.cityStore.queryCity(result.cityId, "");
            if (city != null) {
                cityName = city.Name;
            }
        }
        activity.cityNameText.setText(cityName);
        activity.updateQueryView(cityName);
    }

    @Override
    public void onResult(DtoSearchBusinessCityInfo result) {
        if (result == null) {
            activity.loadingLayout.setVisibility(View.GONE);
        }
        super.onResult(result);
    }
}

package com.bradavik.agency.ui.service;

import android.content.Context;
import android.text.TextUtils;

import com.bradavik.agency.api.CityService;
import com.bradavik.agency.dto.DtoJobServiceCity;

/**
 * Keeps the ids of the cities that offer the job agency and shows or hides the job entry.
 */
class JobCityCallback extends CityService.CityServiceCallBack<DtoJobServiceCity> {

    private final ServiceFragment fragment;

    JobCityCallback(ServiceFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    protected void processResult(DtoJobServiceCity result) {
        if (!fragment.isAdded()) {
            return;
        }
        if (result.isSuccess()) {
            fragment.jobCityArray = TextUtils.isEmpty(result.itemList) ? new String[0] : result.itemList.split(",");
            fragment.setJob();
        }
    }
}

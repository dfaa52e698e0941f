/*
 * Resolves the default city named in the reply to an EntityNewCity, either from the local cities
 * database or built from the reply's id and name. It stores that city with BaseApplication under
 * businessTypeFlag, sets nowCityId and lastCityId, then asks the order-list entity to show it.
 */
package com.bradavik.agency.uientity.service;

import android.text.TextUtils;

import com.bradavik.agency.api.AgencyRecordService;
import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.dto.DtoDefaultCity;
import com.bradavik.agency.entity.EntityNewCity;
import com.bradavik.agency.ui.business.agency_order.AgencyOrderListActivity;
import com.bradavik.agency.util.DialogUtils;

/**
 * Takes the city where the person does the page's business, keeps it as that business's default
 * city and shows its service introduction.
 */
class BusinessRecordCallback extends AgencyRecordService.AgencyRecordServiceCallBack<DtoDefaultCity> {

    private final UIEntityAgencyOrderList uiEntity;

    BusinessRecordCallback(UIEntityAgencyOrderList uiEntity, AgencyOrderListActivity activity) {
        super(activity);
        this.uiEntity = uiEntity;
    }

    @Override
    public void onResult(DtoDefaultCity result) {
        // Checked before super.onResult, so processResult never runs for a screen that is
        // finishing.
        if (uiEntity.activity.isFinishing()) {
            return;
        }
        super.onResult(result);
    }

    @Override
    protected void processResult(DtoDefaultCity result) {
        // A missing item or a defaultCityId of zero or less counts as failure: the loading dialog
        // closes, and errmsg is toasted only when it is non-empty.
        if (!result.isSuccess() || result.item == null || result.item.defaultCityId <= 0) {
            DialogUtils.dismissLoading();
            if (!TextUtils.isEmpty(result.errmsg)) {
                DialogUtils.showToast(context, result.errmsg);
            }
            return;
        }
        EntityNewCity city = uiEntity.operateCitiesDatabase.queryCity(result.item.defaultCityId,
                result.item.defaultCityName);
        // A city missing from the local database is still used, carrying the reply's id and either
        // its name or an empty string.
        if (city == null) {
            city = new EntityNewCity();
            city.ID = result.item.defaultCityId;
            city.Name = TextUtils.isEmpty(result.item.defaultCityName) ? "" : result.item.defaultCityName;
        }
        // Only flags 1 to 3 are stored; any other flag returns without storing or showing the
        // city.
        if (uiEntity.businessTypeFlag < 1 || uiEntity.businessTypeFlag > 3) {
            return;
        }
        BaseApplication.setDefaultCity(uiEntity.businessTypeFlag, city);
        // setDefaultCity now finds the city: it shows its name and loads its introduction.
        uiEntity.nowCityId = city.ID;
        uiEntity.lastCityId = city.ID;
        uiEntity.setDefaultCity();
    }
}

/*
 * Handles the server's answer naming the enterprise's default city for one business type. onResult
 * drops the answer once the page is finishing; otherwise the base callback passes it to
 * processResult. processResult looks the city up in the local cities database, or builds a bare
 * city from the server's id and name. It stores the city in the BaseApplication default chosen by
 * businessTypeFlag (1, 2 or 3), records its id on the list entity and then calls setDefaultCity.
 */
package com.bradavik.agency.ui.enterprise.business;

import android.text.TextUtils;

import com.bradavik.agency.api.AgencyRecordService;
import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.dto.DtoDefaultCity;
import com.bradavik.agency.entity.EntityNewCity;
import com.bradavik.agency.util.DialogUtils;

/**
 * Takes the city where the enterprise does the page's business, keeps it as that business's
 * default city and shows its service introduction.
 */
class QueryRecordsCallback extends AgencyRecordService.AgencyRecordServiceCallBack<DtoDefaultCity> {

    private final UIEntityEnterpriseAgencyOrderList uiEntity;

    QueryRecordsCallback(UIEntityEnterpriseAgencyOrderList uiEntity, EnterpriseOrderListIntroduceActivity activity) {
        super(activity);
        this.uiEntity = uiEntity;
    }

    @Override
    public void onResult(DtoDefaultCity result) {
        // Checked before super.onResult, so an answer that arrives while the page is closing never
        // reaches processResult and never touches its views.
        if (uiEntity.activity.isFinishing()) {
            return;
        }
        super.onResult(result);
    }

    @Override
    protected void processResult(DtoDefaultCity result) {
        // A city id of zero or below counts as no default city. The page is left as it is, and the
        // server's message is toasted only when it is not empty.
        if (!result.isSuccess() || result.item == null || result.item.defaultCityId <= 0) {
            if (!TextUtils.isEmpty(result.errmsg)) {
                DialogUtils.showToast(context, result.errmsg);
            }
            return;
        }
        EntityNewCity city = uiEntity.operateCitiesDatabase.queryCity(result.item.defaultCityId,
                result.item.defaultCityName);
        // A city missing from the local table still gets an entity: the id comes from the server,
        // and the name comes from the server or is an empty string, so Name is never null here.
        if (city == null) {
            city = new EntityNewCity();
            city.ID = result.item.defaultCityId;
            city.Name = TextUtils.isEmpty(result.item.defaultCityName) ? "" : result.item.defaultCityName;
        }
        switch (uiEntity.businessTypeFlag) {
            case 1:
                BaseApplication.defaultSocialCity = city;
                break;
            case 2:
                BaseApplication.defaultFundCity = city;
                break;
            case 3:
                BaseApplication.defaultTaxCity = city;
                break;
            // Any other flag returns before nowCityId is set, so nothing on the entity changes.
            default:
                return;
        }
        uiEntity.nowCityId = city.ID;
        // setDefaultCity now finds the city: it shows its name and loads its introduction.
        uiEntity.setDefaultCity();
    }
}

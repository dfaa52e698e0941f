/*
 * Copies the employee's current name, mobile and identity card number into the order held by the
 * details page and into the three rows that display them, but only while the page is still open.
 */
package com.bradavik.agency.ui.enterprise.business;

import com.bradavik.agency.api.AccountDataManager;
import com.bradavik.agency.dto.DtoInsured;

/**
 * The employee of the order as the server now has it: the rows of the employee show it.
 */
class LoadInsuredInfoCallback extends AccountDataManager.AccountDataCallBack<DtoInsured> {

    private final UIEntityEnterpriseAgencyOrderDetails uiEntity;

    LoadInsuredInfoCallback(UIEntityEnterpriseAgencyOrderDetails uiEntity, EnterpriseOrderDetailsActivity activity) {
        super(activity);
        this.uiEntity = uiEntity;
    }

    @Override
    public void onResult(DtoInsured result) {
        if (uiEntity.activity.isFinishing()) {
            return;
        }
        super.onResult(result);
    }

    @Override
    protected void processResult(DtoInsured result) {
        // With no order loaded yet there is nothing to update, so the answer is dropped, just as a
        // failed answer or one without an item is.
        if (!result.isSuccess() || result.item == null || uiEntity.entityAgencyOrder == null) {
            return;
        }
        // The order's own fields are updated as well as the rows, so later uses of the order see
        // the same values the screen shows.
        uiEntity.entityAgencyOrder.personalName = result.item.name;
        uiEntity.entityAgencyOrder.personalMobile = result.item.mobile;
        uiEntity.entityAgencyOrder.personalIdCardNo = result.item.identityCard;
        EnterpriseOrderDetailsActivity activity = uiEntity.activity;
        activity.textInsuredName.setText(result.item.name);
        activity.textInsuredPhone.setText(result.item.mobile);
        activity.textInsuredIdNum.setText(result.item.identityCard);
    }
}

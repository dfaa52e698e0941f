package com.bradavik.agency.ui.enterprise.business;

import com.bradavik.agency.api.AgencyOrderApi2;
import com.bradavik.agency.dto.DtoResult;
import com.bradavik.agency.util.DialogUtils;

/**
 * The server took the request on the order: the lists that show it are refreshed and the page
 * closes; otherwise the server's reason is shown.
 */
class StopSocialOrderCallback extends AgencyOrderApi2.AgencyOrderApi2CallBack<DtoResult> {

    private final UIEntityEnterpriseAgencyOrderDetails uiEntity;

    StopSocialOrderCallback(UIEntityEnterpriseAgencyOrderDetails uiEntity, EnterpriseOrderDetailsActivity activity) {
        super(activity);
        this.uiEntity = uiEntity;
    }

    @Override
    protected void processResult(DtoResult result) {
        if (!result.isSuccess()) {
            DialogUtils.showToast(context, result.errmsg);
            return;
        }
        uiEntity.finishAndRefreshLists();
    }
}

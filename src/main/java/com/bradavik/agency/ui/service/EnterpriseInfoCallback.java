/*
 * Handles the list of enterprises the user manages for ServiceFragment. It hands the list to
 * AppliedEnterpriseCache and makes the enterprise block visible. It then switches between showing
 * the first enterprise's short and full names and showing the no-enterprise image.
 */
package com.bradavik.agency.ui.service;

import android.content.Context;
import android.view.View;

import com.dxl.utils.utils.ListUtils;
import com.bradavik.agency.api.EnterpriseApi;
import com.bradavik.agency.dto.DtoMyManageEnterprise;
import com.bradavik.agency.entity.EntityEnterprise;
import com.bradavik.agency.manager.AppliedEnterpriseCache;

/**
 * Keeps the enterprises the user administers and shows the first one on the service tab, or the
 * entry to the enterprise service when there is none.
 */
class EnterpriseInfoCallback extends EnterpriseApi.EnterpriseApiCallBack<DtoMyManageEnterprise> {

    private final ServiceFragment fragment;

    EnterpriseInfoCallback(ServiceFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    protected void processResult(DtoMyManageEnterprise result) {
        // A failed reply changes nothing, neither the cache nor the block's visibility, so
        // whatever was shown before stays on screen.
        if (!fragment.isAdded() || !result.isSuccess()) {
            return;
        }
        // The cache receives the list before the empty check, so it is also given an empty or null
        // list.
        AppliedEnterpriseCache.getInstance().set(result.itemList);
        fragment.relativeEnterpriseService.setVisibility(View.VISIBLE);
        if (ListUtils.isEmpty(result.itemList)) {
            fragment.relativeHaveEnterprise.setVisibility(View.GONE);
            fragment.imageNoEnterprise.setVisibility(View.VISIBLE);
        } else {
            // Only the first enterprise in the list is displayed.
            EntityEnterprise enterprise = result.itemList.get(0);
            fragment.textShortName.setText(enterprise.orgShortName);
            fragment.textFullName.setText(enterprise.orgFullName);
            fragment.relativeHaveEnterprise.setVisibility(View.VISIBLE);
            fragment.imageNoEnterprise.setVisibility(View.GONE);
        }
    }
}

/*
 * Parses the menu map from the server into EntityMenu items for ITAgencyActivity and refills the
 * activity's shared menuList. It then switches the service block and the grid adapter between
 * those menus and the activity's emptyMenuList. ITAgencyItemClickListener reads the same menuList,
 * so this callback decides which taps start a menu.
 */
package com.bradavik.agency.ui.service;

import android.content.Context;
import android.view.View;

import com.dxl.utils.utils.ListUtils;
import com.bradavik.agency.api.ApiClient;
import com.bradavik.agency.dto.DtoResult;
import com.bradavik.agency.entity.custom_menu.EntityMenu;
import com.bradavik.agency.util.MenuParamsBuilder;

import java.util.List;
import java.util.Map;

/**
 * Fills the 个税 page's service grid from the "it_service" menu the server sent; the grid's
 * block is hidden while the menu is empty.
 */
class ITAgencyMenuCallback extends ApiClient.ApiClientCallBack<DtoResult<Map<String, String>>> {

    private final ITAgencyActivity activity;

    ITAgencyMenuCallback(ITAgencyActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void processResult(DtoResult<Map<String, String>> result) {
        // A reply that arrives after the activity has begun finishing is dropped, so no views of a
        // closing page are touched.
        if (activity.isFinishing()) {
            return;
        }
        List<EntityMenu> menus = null;
        if (result.isSuccess() && result.dataObject != null) {
            menus = MenuParamsBuilder.getInstance().parseMenus(result.dataObject.get("it_service"));
        }
        // menuList is cleared before either branch, so a failed, missing or empty menu also
        // removes menus left from an earlier load.
        activity.menuList.clear();
        if (ListUtils.isEmpty(menus)) {
            activity.itServiceLayout.setVisibility(View.GONE);
            activity.gridAdapter.refresh(activity.emptyMenuList);
        } else {
            activity.menuList.addAll(menus);
            activity.itServiceLayout.setVisibility(View.VISIBLE);
            activity.gridAdapter.refresh(activity.menuList);
        }
    }
}

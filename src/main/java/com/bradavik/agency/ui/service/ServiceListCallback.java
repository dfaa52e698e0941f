/*
 * Handles the 社保 page's service list reply: the entries replace the fragment's
 * entitySIServiceList, which the grid adapter shows and ServiceItemClickListener indexes.
 */
package com.bradavik.agency.ui.service;

import android.content.Context;
import android.view.View;

import com.dxl.utils.utils.ListUtils;
import com.bradavik.agency.api.ServiceListService;
import com.bradavik.agency.dto.DtoResult;
import com.bradavik.agency.entity.custom_menu.EntityMenu;
import com.bradavik.agency.util.DialogUtils;

import java.util.List;

/**
 * Fills the 社保 page's service grid from the list the server sent; the grid's block is
 * hidden while the list is empty.
 */
class ServiceListCallback extends ServiceListService.ServiceListCallBack<DtoResult<List<EntityMenu>>> {

    private final SIAgencyFragment fragment;

    ServiceListCallback(SIAgencyFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    protected void processResult(DtoResult<List<EntityMenu>> result) {
        if (!fragment.isAdded()) {
            return;
        }
        // A failure shows the server's message but still falls through, so the list is emptied and
        // the block hidden rather than left showing old entries.
        if (!result.isSuccess()) {
            DialogUtils.showToast(context, result.errmsg);
        }
        fragment.entitySIServiceList.clear();
        if (result.isSuccess() && !ListUtils.isEmpty(result.dataObject)) {
            fragment.entitySIServiceList.addAll(result.dataObject);
        }
        // Visibility follows the list after the update: a success with three entries shows the
        // block, while a failure or an empty list hides it.
        fragment.relativeSiService.setVisibility(fragment.entitySIServiceList.isEmpty() ? View.GONE : View.VISIBLE);
        fragment.generalAffairsAdapter.refresh(fragment.entitySIServiceList);
    }
}

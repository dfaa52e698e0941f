/*
 * Handles one page of insured people for AgencySelectInsuredActivity's paged list. onResult ends
 * the list's refresh and load states, then defers to the base class. processResult adds the page
 * to the list, replacing the list when the page is 1. It then sets the load-more, footer and
 * no-data views.
 */
package com.bradavik.agency.ui.service;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.dxl.utils.view.AutoListView;
import com.bradavik.agency.api.AgencyOrderApi;
import com.bradavik.agency.dto.DtoInsured;
import com.bradavik.agency.util.DialogUtils;

/**
 * Puts a loaded page of the person's insured people into the choose-insured list; with none at
 * all the no-data block shows.
 */
class InsuredLoadCallback extends AgencyOrderApi.AgencyOrderApiCallBack<DtoInsured> {

    private final AgencySelectInsuredActivity activity;
    private final int page;

    InsuredLoadCallback(AgencySelectInsuredActivity activity, Context context) {
        super(context);
        this.activity = activity;
        // The page is captured when the request is built, so a later change to pageIndex does not
        // change which page this reply is handled as.
        this.page = activity.pageIndex;
    }

    @Override
    public void onResult(DtoInsured result) {
        if (activity.isFinishing()) {
            return;
        }
        activity.insuredListView.onRefreshComplete();
        activity.insuredListView.onLoadComplete();
        // Stepping back makes pageIndex name the last page that did load. For example, a null
        // reply to page 3 sets it to 2.
        if (result == null && page > 1) {
            activity.pageIndex = page - 1;
        }
        super.onResult(result);
    }

    @Override
    protected void processResult(DtoInsured result) {
        if (!result.isSuccess() || result.itemList == null) {
            if (page > 1) {
                activity.pageIndex = page - 1;
            }
            if (!TextUtils.isEmpty(result.errmsg)) {
                DialogUtils.showToast(context, result.errmsg);
            }
            return;
        }
        if (page == 1) {
            activity.insuredList.clear();
        }
        activity.insuredList.addAll(result.itemList);
        activity.insuredAdapter.refresh(activity.insuredList);
        // More can load only while fewer rows are held than totalCount and this page was not
        // empty. For example, 20 held of 45 keeps loading on, but an empty page turns it off.
        boolean more = activity.insuredList.size() < result.totalCount && !result.itemList.isEmpty();
        activity.insuredListView.setLoadEnable(more);
        activity.insuredListView.setFooterState(more ? AutoListView.FOOTER_MORE
                : activity.insuredList.isEmpty() ? AutoListView.FOOTER_HIDDEN : AutoListView.FOOTER_NO_MORE);
        activity.noDataLayout.setVisibility(activity.insuredList.isEmpty() ? View.VISIBLE : View.GONE);
    }
}

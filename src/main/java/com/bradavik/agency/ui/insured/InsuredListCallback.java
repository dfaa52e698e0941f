/*
 * Handles one page of the insured list for InsuredListActivity. Page 1 replaces the list and later
 * pages append. The view switches between the list and a no-data layout, and the footer state is
 * set by comparing the loaded count with the server's totalCount.
 */
package com.bradavik.agency.ui.insured;

import android.content.Context;
import android.view.View;

import com.dxl.utils.utils.ListUtils;
import com.bradavik.agency.api.AgencyOrderApi;
import com.bradavik.agency.dto.DtoInsured;

/** One page of the insured list page has come back. */
class InsuredListCallback extends AgencyOrderApi.AgencyOrderApiCallBack<DtoInsured> {
    private final InsuredListActivity activity;

    InsuredListCallback(InsuredListActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onResult(DtoInsured result) {
        // The refresh or load-more indicator is stopped here, before the base class hands the
        // result on. The activity's pageIndex picks which one to stop.
        if (activity.pageIndex == 1) {
            activity.insuredListView.onRefreshComplete();
        } else {
            activity.insuredListView.onLoadComplete();
        }
        super.onResult(result);
    }

    @Override
    protected void processResult(DtoInsured result) {
        if (!result.isSuccess()) {
            activity.showShortToast(result.errmsg);
            activity.insuredListView.setFooterState(0);
            return;
        }
        if (activity.pageIndex == 1) {
            activity.insureds.clear();
        }
        if (!ListUtils.isEmpty(result.itemList)) {
            activity.insureds.addAll(result.itemList);
        }
        // The empty check runs on the accumulated list, so a later page that brings nothing still
        // shows the earlier rows.
        if (activity.insureds.isEmpty()) {
            activity.noDataLayout.setVisibility(View.VISIBLE);
            activity.insuredListView.setVisibility(View.GONE);
            activity.highlightNoDataText();
            activity.insuredListView.setFooterState(0);
        } else {
            activity.noDataLayout.setVisibility(View.GONE);
            activity.insuredListView.setVisibility(View.VISIBLE);
            // Footer 2 while rows remain, 1 once all are loaded; for example, 20 of 45 gives 2 and
            // 45 of 45 gives 1. State 0 is used on failure and when the list is empty.
            activity.insuredListView.setFooterState(activity.insureds.size() < result.totalCount ? 2 : 1);
        }
        activity.adapter.refresh(activity.insureds);
    }
}

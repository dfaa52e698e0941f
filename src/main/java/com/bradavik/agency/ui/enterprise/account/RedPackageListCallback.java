/*
 * Handles both pull-to-refresh and load-more answers for the red package list, whose rows live in
 * activity.redPackages. The activity's pageIndex, set before the request, decides whether the list
 * is cleared and which loading indicator is stopped.
 */
package com.bradavik.agency.ui.enterprise.account;

import android.content.Context;
import android.view.View;

import com.bradavik.agency.api.AccountDataManager;
import com.bradavik.agency.dto.DtoMoneyAccountRedPackage;
import com.bradavik.agency.util.DialogUtils;

/**
 * A page of the enterprise's red packages: page 1 replaces the list, later pages are appended;
 * the footer offers more while fewer than totalCount are shown.
 */
class RedPackageListCallback extends AccountDataManager.AccountDataCallBack<DtoMoneyAccountRedPackage> {

    private final EnterpriseRedPackageActivity activity;

    RedPackageListCallback(EnterpriseRedPackageActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onResult(DtoMoneyAccountRedPackage result) {
        // For a null answer the indicator is stopped here, because processResult, which also stops
        // it, reads fields of result.
        if (result == null) {
            endLoading();
        }
        super.onResult(result);
    }

    @Override
    protected void processResult(DtoMoneyAccountRedPackage result) {
        endLoading();
        if (!result.isSuccess()) {
            DialogUtils.showToast(context, result.errmsg);
            // Footer state 1 is the same state used for a fully loaded list, so a failed page does
            // not offer to load more.
            activity.redPackageList.setFooterState(1);
            return;
        }
        if (activity.pageIndex == 1) {
            activity.redPackages.clear();
        }
        if (result.itemList != null) {
            activity.redPackages.addAll(result.itemList);
        }
        // For example, with totalCount 25 and pages of 10, the list holds 20 rows after page 2 and
        // footer 2 keeps more available. After page 3 it holds 25 and the footer switches to 1.
        activity.redPackageList.setFooterState(activity.redPackages.size() >= result.totalCount ? 1 : 2);
        activity.noDataLayout.setVisibility(activity.redPackages.isEmpty() ? View.VISIBLE : View.GONE);
        activity.adapter.refresh(activity.redPackages);
    }

    private void endLoading() {
        // pageIndex 1 is a refresh, so the refresh indicator ends. Any other page ends the
        // load-more indicator.
        if (activity.pageIndex == 1) {
            activity.redPackageList.onRefreshComplete();
        } else {
            activity.redPackageList.onLoadComplete();
        }
    }
}
